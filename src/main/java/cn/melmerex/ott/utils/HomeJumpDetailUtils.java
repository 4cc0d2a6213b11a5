/*
 * Turns a list item into a BaseActivity.startActivity call keyed by the item's action string. A
 * person-page action sends the person's name in a bundle. Every other action sends a fixed list of
 * key=value strings built by Utils.getUrlParameter. The two other entry points pass their items
 * straight through to actionTo.
 */
package cn.melmerex.ott.utils;

import android.content.Context;
import android.os.Bundle;

import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.aggregation.bean.ProListBean;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;

/**
 * Opens the page a list item's detail action names: a programme or live detail page with the
 * item's ids, or a person's page with the person's name.
 */
public class HomeJumpDetailUtils {

    public static void actionTo(NavigationInfoItemBean item, Context context) {
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        // equals is called on the action name, not on the item's value, so a null item action
        // simply takes the else branch.
        if (Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE).equals(item.getAction())) {
            Bundle bundle = new Bundle();
            bundle.putString("PERSON_NAME", item.getName());
            activity.startActivity(item.getAction(), bundle);
        } else {
            // epgId comes from App.hostEpgId, and contentId and sid come from the item. The three
            // actionParam entries and actionUrl are sent empty, for example "actionParam_p1=".
            activity.startActivity(item.getAction(),
                    Utils.getUrlParameter("epgId", App.hostEpgId),
                    Utils.getUrlParameter("contentId", item.getContentId()),
                    Utils.getUrlParameter("action", item.getAction()),
                    Utils.getUrlParameter("actionParam_p1", ""),
                    Utils.getUrlParameter("actionParam_p2", ""),
                    Utils.getUrlParameter("actionParam_p3", ""),
                    Utils.getUrlParameter("actionUrl", ""),
                    Utils.getUrlParameter("sid", item.getSid()));
        }
    }

    /** Opens a programme of a person's or a tag's page, as any list item. */
    public static void actionToDetailByPersonAndTag(ProListBean item, Context context) {
        // ProListBean items take the same path as any other list item.
        actionTo(item, context);
    }

    /** Opens a screening list's item: it is an item like any other. */
    public static void actionToDetailByScreening(ListDataBean.DataBean.ListcontentBean.ContentBean item, Context context) {
        actionTo(item, context);
    }
}
