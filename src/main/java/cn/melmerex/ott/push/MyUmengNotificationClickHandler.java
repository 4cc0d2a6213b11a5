/*
 * Handles clicks on Umeng push notifications and turns custom-action payloads into screen
 * launches. The SDK calls dealWithCustomAction, which reads the message's extra map. For
 * messageType "1" it goes through startActivity, which resolves the action name to an Action,
 * picks the target Activity in getIntentByAction and copies key=value strings into the Intent's
 * extras. For messageType "2" it opens JsWebViewActivity on the pageUrl extra. The other click
 * callbacks only log and then defer to the SDK, and every launch adds FLAG_ACTIVITY_NEW_TASK
 * because the supplied Context need not be an Activity.
 */
package cn.melmerex.ott.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melmerex.ott.ui.aggregation.PersonActivity;
import cn.melmerex.ott.ui.aggregation.TagSubActivity;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.detail.LiveDetailActivity;
import cn.melmerex.ott.ui.home.JsWebViewActivity;
import cn.melmerex.ott.ui.screening.ScreeningActivity;
import cn.melmerex.ott.ui.search.SearchActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.topic.TopicActivity;
import cn.melmerex.ott.ui.user.InfoEnterProductPackcgeActivity;
import cn.melmerex.ott.ui.user.UserAndColActivity;
import cn.melmerex.ott.ui.user.UserVipActivity;
import cn.melmerex.ott.ui.user.VipPriceActivity;
import cn.melmerex.ott.ui.user.VouchersActivity;
import cn.melmerex.ott.ui.user.login.BindPhoneActivity;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.melmerex.ott.ui.user.login.UserAgreementActivity;
import cn.melmerex.ott.ui.user.setting.FeedbackActivity;
import cn.melmerex.ott.ui.user.setting.SettingActivity;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * @title 自定义友盟推送点击事件处理类
 */
public class MyUmengNotificationClickHandler extends UmengNotificationClickHandler {
    private static String TAG = MyUmengNotificationClickHandler.class.getSimpleName();

    /**
     * launchApp, openActivity and openUrl only log the callback name and leave the actual
     * behaviour to the SDK base class.
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        Lg.i(TAG, "launchApp");
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Lg.i(TAG, "openActivity");
        super.openActivity(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Lg.i(TAG, "openUrl");
        super.openUrl(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Logs the full message as JSON, so the extra keys read below can be checked against what
        // the push actually carried.
        Lg.i(TAG, "dealWithCustomAction: " + JSON.toJSONString(msg));

        // String.valueOf turns a missing messageType into the text "null", so absent or unknown
        // types fall to the default branch and launch nothing of the app's own.
        switch (String.valueOf(msg.extra.get("messageType"))) {
            case "1":
                // The action extra is used twice: as the name resolved to an Action, and through
                // Utils.getUrlParameter as one of the strings passed on as intent extras,
                // alongside epgId, contentId and sid.
                startActivity(context, msg.extra.get("action"), Utils.getUrlParameter("epgId", msg.extra.get("epgId")),
                 Utils.getUrlParameter("contentId", msg.extra.get("contentId")),
                 Utils.getUrlParameter("action", msg.extra.get("action")),
                 Utils.getUrlParameter("actionParam_p1", ""),
                 Utils.getUrlParameter("actionParam_p2", ""),
                 Utils.getUrlParameter("actionParam_p3", ""),
                 Utils.getUrlParameter("actionUrl", ""),
                 Utils.getUrlParameter("sid", msg.extra.get("sid")));
                break;
            case "2":
                // web页面的地址
                Intent intent = new Intent(context, JsWebViewActivity.class);
                // The page address is handed over under the key "url"; a message without pageUrl
                // stores null there.
                intent.putExtra("url", msg.extra.get("pageUrl"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }

        // Reached after either branch and after the default, so the SDK's own custom-action
        // handling follows the app's launch for every messageType that did not throw.
        super.dealWithCustomAction(context, msg);
    }

    /**
     * @param context
     * @param actionName
     * @param params     "key=value" 形式的参数，作为 extra 传给目标页面
     */
    public void startActivity(Context context, String actionName, String... params) {
        // Builds and starts the screen for an action name. The outer catch of Throwable turns any
        // failure into a toast instead of a crash in the push callback, including a null Action
        // reaching the enum switch in getIntentByAction or startActivity rejecting the Intent.
        try {
            Lg.d(TAG, "startActivity actionName --> " + actionName);
            Action action = Action.createAction(actionName);
            Bundle bundle = new Bundle();
            Intent intent;
            // Only the two detail actions get a detail type in the bundle, written under both
            // keys: 1 for normal and 4 for live. Every other action sends an empty bundle.
            if ("open_normal_detail_page".equals(actionName)) {
                bundle.putInt("detail_type", 1);//普通详情
                bundle.putInt("detail_ty", 1);//普通详情
            } else if ("open_live_detail_page".equals(actionName)) {
                bundle.putInt("detail_type", 4);//直播详情
                bundle.putInt("detail_ty", 4);//直播详情
            }
            intent = getIntentByAction(context, action);

            // A null Intent means getIntentByAction has no case for this Action, so the launch is
            // abandoned with only a log line.
            if (intent != null) {
                intent.putExtra("activity_bundle_extra", bundle);
            } else {
                Lg.e(TAG, "action is invalid.");
                return;
            }
            // Each param is read as key=value; empty strings and strings without '=' are skipped.
            if (params != null && params.length > 0) {
                for (String param : params) {
                    if (!TextUtils.isEmpty(param) && param.contains("=")) {
                        System.out.println(param);
                        // The limit of -1 keeps trailing empty parts, so "sid=" gives ["sid", ""]
                        // and stores an empty-string extra. With the default limit the array would
                        // have one element and keyValue[1] would throw. For "a=b=c" only "b" is
                        // stored under "a".
                        String[] keyValue = param.split("=", -1);
                        try {
                            // A later param with the same key overwrites the earlier extra.
                            // Failures are caught per param, so one bad string does not stop the
                            // rest from being copied.
                            intent.putExtra(keyValue[0], keyValue[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.show(context, "暂不支持此功能 !");
        }
    }
    /**
     * Maps each supported Action to its Activity class. Constants without a case leave the Intent
     * null, which startActivity treats as an invalid action, and a null action makes the enum
     * switch throw NullPointerException.
     */
    private Intent getIntentByAction(Context context, Action action) {
        Intent intent = null;
        switch (action) {
            case OPEN_STTING:
                intent = new Intent(context, SettingActivity.class);
                break;
            case OPEN_COLLECTION:
                intent = new Intent(context, UserAndColActivity.class);
                break;
            case OPEN_SEARCH:
                intent = new Intent(context, SearchActivity.class);
                break;
            case OPEN_VIP:
                intent = new Intent(context, UserVipActivity.class);
                break;
            case OPEN_VIP_PRICE:
                intent = new Intent(context, VipPriceActivity.class);
                break;
            case OPEN_FEEDBACK:
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case OPEN_USER_VOUCHERS:
                intent = new Intent(context, VouchersActivity.class);
                break;
            case OPEN_USER_SIGN_IN:
                intent = new Intent(context, LoginNewActivity.class);
                break;
            case USER_REGISTER:
                intent = new Intent(context, BindPhoneActivity.class);
                break;
            case USER_AGREEMENT:
                intent = new Intent(context, UserAgreementActivity.class);
                break;
            case OPEN_PERSON_DETAIL_PAGE:
                intent = new Intent(context, PersonActivity.class);
                break;
            case OPEN_TAG_DETAIL_PAGE:
                intent = new Intent(context, TagSubActivity.class);
                break;
            case OPEN_NORMAL_DETAIL_PAGE:
                intent = new Intent(context, DetailActivity.class);
                break;
            case OPEN_LIVE_DETAIL_PAGE:
                intent = new Intent(context, LiveDetailActivity.class);
                break;
            case OPEN_NORMAL_LIST_PAGE:
                intent = new Intent(context, ScreeningActivity.class);
                break;
            case OPEN_NORMAL_LIST_SCREEN_PAGE:
                intent = new Intent(context, ScreeningActivity.class);
                break;
            case OPEN_TOPIC_LIST_PAGE:
                intent = new Intent(context, TopicActivity.class);
                break;
            case OPEN_PRODUCT_PACKAGE_PAGE:
                intent = new Intent(context, InfoEnterProductPackcgeActivity.class);
                break;
            case OPEN_NORMAL_H5_PAGE:
                intent = new Intent(context, JsWebViewActivity.class);
                break;
        }
        return intent;
    }
}
