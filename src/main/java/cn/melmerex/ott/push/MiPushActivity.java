/*
 * Handles a push message opened through the push library. onMessage parses the JSON "body" extra
 * into messageBodyBean, saves it as a recommendation or a discount-activity record according to
 * its messageType, starts HomeActivity, and posts message 123 to handler three seconds later. The
 * handler reads that same messageBodyBean, so onMessage must run first. For type 1 the handler
 * builds "key=value" strings for startActivity(Context, String, String...), which resolves the
 * action name to a target activity through getIntentByAction. For type 2 it opens the page URL in
 * JsWebViewActivity, and either way it then finishes the activity.
 */
package cn.melmerex.ott.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.HomeActivity;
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
import com.umeng.message.UmengNotifyClickActivity;

public class MiPushActivity extends UmengNotifyClickActivity {

    private static String TAG = "MiPushActivity";
    /**
     * Set by onMessage and read later by the handler. A second message arriving within the
     * three-second delay overwrites it, so both pending handler runs then act on the newer body.
     */
    private UmMessageBodyBean messageBodyBean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 123, the code posted by onMessage, is acted on; any other message is
            // ignored and does not finish the activity.
            if (msg.what == 123) {
                // Type 1 routes by action name with the body's epgId, contentId, action and sid,
                // plus empty actionParam and actionUrl entries; type 2 opens pageUrl in a web
                // view; any other type opens nothing but still finishes.
                switch (messageBodyBean.getExtra().getMessageType()) {
                    case 1:
                        // The action is passed twice: once as actionName to pick the target
                        // activity, and once inside the params so it also becomes an intent extra.
                        startActivity(MiPushActivity.this,
                                messageBodyBean.getExtra().getAction(),
                                Utils.getUrlParameter("epgId", messageBodyBean.getExtra().getEpgId()),
                                Utils.getUrlParameter("contentId", messageBodyBean.getExtra().getContentId()),
                                Utils.getUrlParameter("action", messageBodyBean.getExtra().getAction()),
                                Utils.getUrlParameter("actionParam_p1", ""),
                                Utils.getUrlParameter("actionParam_p2", ""),
                                Utils.getUrlParameter("actionParam_p3", ""),
                                Utils.getUrlParameter("actionUrl", ""),
                                Utils.getUrlParameter("sid", String.valueOf(messageBodyBean.getExtra().getSid()))
                        );
                        break;
                    case 2:
                        Intent toWeb = new Intent(MiPushActivity.this, JsWebViewActivity.class);
                        toWeb.putExtra("url", messageBodyBean.getExtra().getPageUrl());
                        startActivity(toWeb);
                        break;
                }
                // Runs after either branch or neither, so this activity closes once the target, if
                // there is one, has been started.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Lg.i(TAG, "onMessage: " + intent.getStringExtra("body"));
        // The body must be JSON matching UmMessageBodyBean with an extra object, since getExtra()
        // is dereferenced here and again in the handler.
        messageBodyBean = JSON.parseObject(intent.getStringExtra("body"), UmMessageBodyBean.class);
        switch (messageBodyBean.getExtra().getMessageType()) {
            case 1://推荐消息
                // Stored as unread (isClicked false) with the current time and an empty timeStr.
                // contentId must parse as a long for Long.valueOf, and sid is stored in its string
                // form.
                RecommendMessage recommendMessage = new RecommendMessage();
                recommendMessage.setMessageTime(System.currentTimeMillis());
                recommendMessage.setIsClicked(false);
                recommendMessage.setTimeStr("");
                recommendMessage.setMessageTitle(messageBodyBean.getExtra().getMessageTitle());
                recommendMessage.setMessageContent(messageBodyBean.getExtra().getMessageContent());
                recommendMessage.setContentId(Long.valueOf(messageBodyBean.getExtra().getContentId()));
                recommendMessage.setAction(messageBodyBean.getExtra().getAction());
                recommendMessage.setSid(String.valueOf(messageBodyBean.getExtra().getSid()));
                recommendMessage.setEpgId(messageBodyBean.getExtra().getEpgId());

                MyRecommendMessageDao.insert(recommendMessage);
                break;
            case 2://优惠活动消息
                // Discount records keep the page URL instead of contentId, epgId and sid.
                DiscountActivityMessage discountActivityMessage = new DiscountActivityMessage();
                discountActivityMessage.setMessageTime(System.currentTimeMillis());
                discountActivityMessage.setIsClicked(false);
                discountActivityMessage.setTimeStr("");
                discountActivityMessage.setActivityContent(messageBodyBean.getExtra().getMessageContent());
                discountActivityMessage.setActivityTitle(messageBodyBean.getExtra().getMessageTitle());
                discountActivityMessage.setActivityUrl(messageBodyBean.getExtra().getPageUrl());
                discountActivityMessage.setAction(messageBodyBean.getExtra().getAction());
                MyDiscountActivityMessageDao.insert(discountActivityMessage);
                break;
        }
        // Home starts now and the target starts 3000 ms later from the handler, so the target page
        // lands above home in the task.
        Intent toHome = new Intent(this, HomeActivity.class);
        startActivity(toHome);
        handler.sendEmptyMessageDelayed(123, 3000);
    }

    /**
     * Builds the intent for actionName, attaches a detail bundle and the key=value params as
     * string extras, and starts it from the given context. Any throw is printed and answered with
     * a toast saying the feature is not yet supported.
     */
    public void startActivity(Context context, String actionName,
                              String... params) {
        try {
            Lg.d(TAG, "startActivity actionName --> " + actionName);
            // If this yields null, the switch in getIntentByAction throws NullPointerException,
            // which the outer catch turns into the toast.
            Action action = Action.createAction(actionName);

            Bundle bundle = new Bundle();
            // Detail pages get detail_type and detail_ty set to 1 for normal detail and 4 for live
            // detail; every other action gets an empty bundle.
            if ("open_normal_detail_page".equals(actionName)) {
                bundle.putInt("detail_type", 1);
                bundle.putInt("detail_ty", 1);
            } else if ("open_live_detail_page".equals(actionName)) {
                bundle.putInt("detail_type", 4);
                bundle.putInt("detail_ty", 4);
            }

            Intent intent = getIntentByAction(context, action);
            // Actions that getIntentByAction does not map give null here, so nothing starts and
            // only the error is logged, with no toast.
            if (intent == null) {
                Lg.e(TAG, "action is invalid.");
                return;
            } else {
                intent.putExtra("activity_bundle_extra", bundle);
            }

            // each param is "key=value" and becomes an intent extra
            if (params != null && params.length > 0) {
                for (String param : params) {
                    // Empty params and params without '=' are skipped silently.
                    if (!TextUtils.isEmpty(param) && param.contains("=")) {
                        System.out.println(param);
                        // Limit -1 keeps trailing empty strings: "sid=" gives ["sid", ""], so an
                        // empty extra is still put, while "a=b=c" gives ["a","b","c"] and only "b"
                        // becomes the value.
                        String[] keyValue = param.split("=", -1);
                        try {
                            // Values are always put as String extras, and a later param with the
                            // same key replaces an earlier one.
                            intent.putExtra(keyValue[0], keyValue[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.show(context, "暂不支持此功能 !");
        }
    }

    /**
     * Maps each listed Action constant to its activity class; any other constant leaves the intent
     * null. OPEN_NORMAL_LIST_PAGE and OPEN_NORMAL_LIST_SCREEN_PAGE both lead to ScreeningActivity.
     */
    private Intent getIntentByAction(Context context, Action action) {
        Intent intent = null;
        switch (action) {
            case OPEN_NORMAL_DETAIL_PAGE:
                intent = new Intent(context, DetailActivity.class);
                break;
            case OPEN_LIVE_DETAIL_PAGE:
                intent = new Intent(context, LiveDetailActivity.class);
                break;
            case OPEN_NORMAL_LIST_PAGE:
            case OPEN_NORMAL_LIST_SCREEN_PAGE:
                intent = new Intent(context, ScreeningActivity.class);
                break;
            case OPEN_TOPIC_LIST_PAGE:
                intent = new Intent(context, TopicActivity.class);
                break;
            case OPEN_PERSON_DETAIL_PAGE:
                intent = new Intent(context, PersonActivity.class);
                break;
            case OPEN_SEARCH:
                intent = new Intent(context, SearchActivity.class);
                break;
            case OPEN_TAG_DETAIL_PAGE:
                intent = new Intent(context, TagSubActivity.class);
                break;
            case OPEN_STTING:
                intent = new Intent(context, SettingActivity.class);
                break;

            case USER_REGISTER:
                intent = new Intent(context, BindPhoneActivity.class);
                break;

            case OPEN_USER_SIGN_IN:
                intent = new Intent(context, LoginNewActivity.class);
                break;

            case OPEN_USER_VOUCHERS:
                intent = new Intent(context, VouchersActivity.class);
                break;

            case OPEN_VIP:
                intent = new Intent(context, UserVipActivity.class);
                break;

            case OPEN_COLLECTION:
                intent = new Intent(context, UserAndColActivity.class);
                break;

            case OPEN_PRODUCT_PACKAGE_PAGE:
                intent = new Intent(context, InfoEnterProductPackcgeActivity.class);
                break;
            case OPEN_VIP_PRICE:
                intent = new Intent(context, VipPriceActivity.class);
                break;
            case OPEN_NORMAL_H5_PAGE:
                intent = new Intent(context, JsWebViewActivity.class);
                break;
            case OPEN_FEEDBACK:
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case USER_AGREEMENT:
                intent = new Intent(context, UserAgreementActivity.class);
                break;
        }
        return intent;
    }

}
