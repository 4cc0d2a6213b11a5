/*
 * Lists the constants that tell ScreenRecyclerView how a scroll should place an item: two name a
 * layout direction and four an item's position on screen.
 * ScreenRecyclerView.smoothScrollToPosition acts only on RECYCLERVIEW_ITEM_VISIBLE_CENTER.
 */
package cn.melmerex.ott.ui.screening.view;

/*  RecyclerView 的 类型 */
public enum RecyclerViewType {
    RECYCLERVIEW_LAYOUTMANGER_HORIZONTAL,     // RecyclerView 最外层布局类型--->横向
    RECYCLERVIEW_LAYOUTMANGER_VERTICAL,       //RecyclerView 最外层布局类型--->纵向
    RECYCLERVIEW_ITEM_VISIBLE_NONE,           // RecyclerView item 在页面布局的位置 ===> 全部可见
    RECYCLERVIEW_ITEM_VISIBLE_TOP,            // RecyclerView item 在页面布局的位置 ===> 顶部
    RECYCLERVIEW_ITEM_VISIBLE_CENTER,         // RecyclerView item 在页面布局的位置 ===> 中部
    RECYCLERVIEW_ITEM_VISIBLE_BOTTOM;         // RecyclerView item 在页面布局的位置 ===> 底部

    /**
     * 得到 RecyclerView 类型的名称
     * @param type
     * @return
     */
    public static String getRecyclerViewTypeName(RecyclerViewType type){
        // Each constant maps to a string equal to its declared name, the same text name() returns;
        // a null type matches no branch and returns null.
        String typeName=null;
        if(type!=null){
            if(type == RECYCLERVIEW_LAYOUTMANGER_HORIZONTAL){
                typeName = "RECYCLERVIEW_LAYOUTMANGER_HORIZONTAL";
            }else if(type == RECYCLERVIEW_LAYOUTMANGER_VERTICAL){
                typeName = "RECYCLERVIEW_LAYOUTMANGER_VERTICAL";
            }else if (type == RECYCLERVIEW_ITEM_VISIBLE_NONE){
                typeName = "RECYCLERVIEW_ITEM_VISIBLE_NONE";
            }else if(type == RECYCLERVIEW_ITEM_VISIBLE_TOP){
                typeName = "RECYCLERVIEW_ITEM_VISIBLE_TOP";
            }else if(type == RECYCLERVIEW_ITEM_VISIBLE_CENTER){
                typeName = "RECYCLERVIEW_ITEM_VISIBLE_CENTER";
            }else if(type == RECYCLERVIEW_ITEM_VISIBLE_BOTTOM){
                typeName = "RECYCLERVIEW_ITEM_VISIBLE_BOTTOM";
            }
        }

        return typeName;
    }

}
