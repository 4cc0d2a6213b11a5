/*
 * Callback reporting a detail click with a position and the cateId string.
 */
package cn.melmerex.ott.ui.categoryList;

public interface IDetialClickListener {
    void onDetialClick(int postion,String cateId);
}
