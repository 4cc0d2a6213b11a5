package cn.melmerex.ott.ui.categoryList;

/**
 * fromPosition and toPosition are the item's old and new positions during the drag.
 */
public interface OnItemMoveListener {

    /**
     * 长按拖拽图标、拖拽过程回调
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
