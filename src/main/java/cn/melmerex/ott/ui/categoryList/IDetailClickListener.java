package cn.melmerex.ott.ui.categoryList;

public interface IDetailClickListener {
    /**
     * Receives the clicked position and the category id as a string.
     */
    void onDetailClick(int position,String cateId);
}
