/*
 * Reports user actions to Umeng analytics. Each method writes one line through Lg, builds a fresh
 * HashMap of attributes and hands it to MobclickAgent.onEventObject with a fixed event id, once
 * per call. Every UID attribute is stored as text. Several methods also join parts with
 * underscores into one attribute, so a single value carries the pairing. No state is kept between
 * calls, so the methods can be called in any order.
 */
package cn.melmerex.ott.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAnaliticsUtils {
    /**
     * Log tag shared by every method here.
     */
    public static final String TAG = "UmengAnaliticsUtils";

    /**
     * event_search_index   首页搜索图标触发事件
     */
    public static void eventSearchIndex(Context context, String TID, long UID) {
        Lg.i(TAG, "eventSearchIndex  tid: " + TID + " uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("TID", TID);
        // The numeric UID is stored as text, so 1001 becomes "1001"; every later UID attribute
        // uses the same form.
        values.put("UID", String.valueOf(UID));
        MobclickAgent.onEventObject(context, "event_search_index", values);
    }

    /**
     * event_searchcontent 搜索页面搜索内容触发事件
     */
    public static void eventSearchContent(Context context, String TID, long UID, String U_Content) {
        Lg.i(TAG, "eventSearchContent  content: " + U_Content);
        Map<String, Object> values = new HashMap<>();
        values.put("TID", TID);
        values.put("UID", String.valueOf(UID));
        // The UID prefix ties the search text to the user inside one value: UID 42 with content
        // "abc" gives "42_abc". A null content becomes "42_null" through string concatenation.
        values.put("U_Content", UID + "_" + U_Content);
        MobclickAgent.onEventObject(context, "event_searchcontent", values);
    }

    /**
     * event_me_index 首页导航栏我的触发事件
     */
    public static void eventMeIndex(Context context, String TID, long UID) {
        Lg.i(TAG, "eventSearchIndex  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("TID", TID);
        values.put("UID", String.valueOf(UID));
        // Sends the same attributes as eventSearchIndex; only the event id differs.
        MobclickAgent.onEventObject(context, "event_me_index", values);
    }

    /**
     * event_buy_index 首页导航球购买触发事件
     */
    public static void eventBuyIndex(Context context, String TID, long UID) {
        Lg.i(TAG, "eventBuyIndex  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("TID", TID);
        values.put("UID", String.valueOf(UID));
        MobclickAgent.onEventObject(context, "event_buy_index", values);
    }

    /**
     * event_index_click 首页推荐节目点击事件
     */
    public static void eventIndexClick(Context context, long UID, String NavName, String NLoc, String vName) {
        Lg.i(TAG, "eventIndexClick  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // Three parts are joined with underscores, so "Movies", "3" and "X" give "Movies_3_X". A
        // part that itself contains an underscore cannot be split back out of the value
        // unambiguously.
        values.put("NavName_Nloc_recName", NavName + "_" + NLoc + "_" + vName);
        MobclickAgent.onEventObject(context, "event_index_click", values);
    }

    /**
     * event_nav_click 首页导航栏点击事件
     */
    public static void eventNavClick(Context context, long UID, String vName) {
        Lg.i(TAG, "eventNavClick  navName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // Unlike eventIndexClick, the navigation name is sent on its own, not joined with other
        // parts.
        values.put("NavName", vName);
        MobclickAgent.onEventObject(context, "event_nav_click", values);
    }

    /**
     * event_topiclist 专题列表进入触发事件
     */
    public static void eventTopicList(Context context, long UID, String ListName) {
        Lg.i(TAG, "eventTopicList  listName: " + ListName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("ListName", ListName);
        MobclickAgent.onEventObject(context, "event_topiclist", values);
    }

    /**
     * event_topiclist_click 专题内容点击事件
     */
    public static void eventTopicListClick(Context context, long UID, String NavName, String ListName, String vName) {
        Lg.i(TAG, "eventTopicListClick  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // Uses the same underscore format as eventIndexClick: NavName, then ListName, then the
        // program name.
        values.put("NavName_ListName_name", NavName + "_" + ListName + "_" + vName);
        MobclickAgent.onEventObject(context, "event_topiclist_click", values);
    }

    /**
     * event_buy_detail 购买页面进入详情页事件
     */
    public static void eventBuyDetail(Context context, long UID, String vName) {
        Lg.i(TAG, "eventBuyDetail  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // This method, eventFScreenDetail, eventClickDetail and eventPausePlay send the same UID
        // and Name pair and differ only in event id.
        values.put("Name", vName);
        MobclickAgent.onEventObject(context, "event_buy_detail", values);
    }

    /**
     * event_fscreen_detail 全屏播放页面打开详情事件
     */
    public static void eventFScreenDetail(Context context, long UID, String vName) {
        Lg.i(TAG, "eventFScreenDetail  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("Name", vName);
        MobclickAgent.onEventObject(context, "event_fscreen_detail", values);
    }

    /**
     * event_favorite_click 收藏/取消动作触法事间
     *
     * @param isAdded 是否添加
     */
    public static void eventFavoriteClick(Context context, long UID, boolean isAdded, String vName) {
        Lg.i(TAG, "eventFavoriteClick  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("Name", vName);
        // isAdded is written as "true" or "false": UID 7, "Film" and true give Name_ISADD
        // "Film_true" and U_N_B "7_Film_true".
        values.put("Name_ISADD", vName + "_" + isAdded);
        values.put("U_N_B", UID + "_" + vName + "_" + isAdded);
        MobclickAgent.onEventObject(context, "event_favorite_click", values);
    }

    /**
     * event_click_detail 点击电视点播节目触发事件
     */
    public static void eventClickDetail(Context context, long UID, String vName) {
        Lg.i(TAG, "eventClickDetail  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("Name", vName);
        MobclickAgent.onEventObject(context, "event_click_detail", values);
    }

    /**
     * event_pause_play 播放暂停触发事件
     */
    public static void eventPausePlay(Context context, long UID, String vName) {
        Lg.i(TAG, "eventPausePlay  vName: " + vName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("Name", vName);
        MobclickAgent.onEventObject(context, "event_pause_play", values);
    }

    /**
     * event_exitBtn_click  提示退出应用点击是事件
     */
    public static void eventExitBtnClick(Context context, long UID) {
        Lg.i(TAG, "eventExitBtnClick  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // Carries only the UID; eventNoExitBtnClick sends the same shape under its own event id.
        MobclickAgent.onEventObject(context, "event_exitBtn_click", values);
    }

    /**
     * event_noexitBtn_click  提示退出应用点击否事件
     */

    public static void eventNoExitBtnClick(Context context, long UID) {
        Lg.i(TAG, "eventNoExitBtnClick  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        MobclickAgent.onEventObject(context, "event_noexitBtn_click", values);
    }

    /**
     * 购买页面“已购买的产品”按钮触发事件
     */
    public static void eventBuyMe(Context context, long UID, String TID) {
        Lg.i(TAG, "eventBuyMe  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // TID is passed on unchanged; HashMap accepts a null value here.
        values.put("TID", TID);
        MobclickAgent.onEventObject(context, "event_buy_me", values);
    }

    /**
     * event_package_click     点击套餐栏触发事件
     *
     * @param Ploc 点击套餐所需位置  “全部套德” “付费电影”。。。。
     */
    public static void eventPackageClick(Context context, long UID, String PName, String Ploc) {
        Lg.i(TAG, "eventPackageClick  pName: " + PName);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        // Package name and location are joined as one value, such as "Gold_Movies" for "Gold" and
        // "Movies".
        values.put("PName_Ploc", PName + "_" + Ploc);
        MobclickAgent.onEventObject(context, "event_package_click", values);
    }

    /**
     * VIPDaily 首页导航“VIP会员特权”触发i功能
     */
    public static void eventVIPDaily(Context context, long UID, String TID) {
        Lg.i(TAG, "eventVIPDaily  uid: " + UID);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("TID", TID);
        // This event id has no event_ prefix, unlike most ids in this class, and is sent exactly
        // as written.
        MobclickAgent.onEventObject(context, "VIPDaily", values);
    }

    /**
     * VIP_PIAY vip会员页播放节目触发事件
     */
    public static void eventVipPlay(Context context, long UID, String Name, String Series_ID, String TID) {
        Lg.i(TAG, "eventVipPlay  vName: " + Name);
        Map<String, Object> values = new HashMap<>();
        values.put("UID", String.valueOf(UID));
        values.put("TID", TID);
        values.put("Name", Name);
        values.put("Program_Series_ID", Series_ID);
        // The series id is sent alone and also joined with the UID: UID 5 and series "S9" give U_P
        // "5_S9".
        values.put("U_P", UID + "_" + Series_ID);
        MobclickAgent.onEventObject(context, "VIP_PIAY", values);
    }

    /**
     * event_login     登录触发事件
     *
     * @param method  登录方式
     */
    public static void eventLogin(Context context, int method) {
        Lg.i(TAG, "eventLogin  method: " + method);
        Map<String, Object> values = new HashMap<>();
        // The login method is stored as an Integer, the only attribute in this class that is not a
        // String.
        values.put("method", method);
        MobclickAgent.onEventObject(context, "event_login", values);
    }
}
