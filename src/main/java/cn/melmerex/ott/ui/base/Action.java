/*
 * Maps action names to enum constants both ways: getActionName lower-cases a constant's name, and
 * createAction scans values() comparing each derived name, so only the exact lower-case name
 * matches.
 */
package cn.melmerex.ott.ui.base;

import java.util.Locale;

/**
 * The actions a push, a list item or a button can name. An action's name is its constant in lower
 * case, e.g. "open_normal_detail_page".
 */
public enum Action {
    OPEN_NORMAL_DETAIL_PAGE,
    OPEN_LIVE_DETAIL_PAGE,
    OPEN_DETAIL,
    OPEN_NORMAL_LIST_PAGE,
    OPEN_NORMAL_LIST_SCREEN_PAGE,
    OPEN_TOPIC_LIST_PAGE,
    OPEN_PERSON_DETAIL_PAGE,
    OPEN_SEARCH,
    OPEN_TAG_DETAIL_PAGE,
    OPEN_STTING,
    USER_REGISTER,
    OPEN_USER_SIGN_IN,
    OPEN_USER_VOUCHERS,
    OPEN_VIP,
    OPEN_COLLECTION,
    OPEN_PRODUCT_PACKAGE_PAGE,
    OPEN_VIP_PRICE,
    OPEN_NORMAL_H5_PAGE,
    OPEN_FEEDBACK,
    USER_AGREEMENT;

    /** The action with this name, or null for a name that is no action. */
    public static Action createAction(String actionName) {
        for (Action action : values()) {
            // Calling equals on the derived name keeps a null argument from throwing; null,
            // "OPEN_VIP" or an unknown name all fall through to null.
            if (getActionName(action).equals(actionName)) {
                return action;
            }
        }
        return null;
    }

    public static String getActionName(Action action) {
        // Locale.US keeps the lower-casing the same whatever the device locale, so
        // OPEN_TAG_DETAIL_PAGE always gives "open_tag_detail_page".
        return action.name().toLowerCase(Locale.US);
    }
}
