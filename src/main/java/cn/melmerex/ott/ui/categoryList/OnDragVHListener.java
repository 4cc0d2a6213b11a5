/*
 * Callback pair telling a drag view holder when it is selected and when dragging ends.
 */
package cn.melmerex.ott.ui.categoryList;

public interface OnDragVHListener {

    /**
     * 选中时触发
     */
    void onItemSelected();

    /**
     * 结束拖拽时触发
     */
    void onItemFinish();
}
