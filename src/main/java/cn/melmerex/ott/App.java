/*
 * Holds the app's start configuration, signed-in user and shared clients in static fields that
 * other screens read directly. onCreate sets instance first. It then starts the HTTP library,
 * reads the screen metrics, registers the connectivity receiver, and starts analytics and both
 * push services. Last, it restores the stored start configuration and user from preferences.
 * saveStartConfig and saveUserInfo write preferences and then run the same apply steps that
 * onCreate uses, so a fresh fetch and a restored copy set the fields the same way. The WeChat
 * client and the message database session are created lazily under the class lock, and both rely
 * on instance having been set by onCreate.
 */
package cn.melmerex.ott;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.melmerex.ott.bean.BarrageConf;
import cn.melmerex.ott.bean.UserInBean;
import cn.melmerex.ott.greendao.dao.DaoMaster;
import cn.melmerex.ott.greendao.dao.DaoSession;
import cn.melmerex.ott.push.MyUmengMessageHandler;
import cn.melmerex.ott.push.MyUmengNotificationClickHandler;
import cn.melmerex.ott.push.MyUmengRegisterCallback;
import cn.melmerex.ott.push.OppoPushCallback;
import cn.melmerex.ott.utils.NetworkChange;
import cn.melmerex.ott.utils.SharedPreferencesUtil;
import cn.telrotix.grand.BuildConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.coloros.mcssdk.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import org.xutils.x;

import java.util.ArrayList;

public class App extends Application {
    /**
     * Set at the start of onCreate; the static helpers below reach preferences and build clients
     * through it, so they must not run before the Application is created.
     */
    private static App instance;
    /**
     * Shared message-store session; null until getDaoSessionInstance opens it, and set back to
     * null by onCreate.
     */
    private static DaoSession daoSession;

    public static String appId = BuildConfig.appId;
    public static String projId = BuildConfig.projId;
    public static String channelId = BuildConfig.FLAVOR;
    public static String versionName = BuildConfig.VERSION_NAME;
    /**
     * Display width in pixels, read once in onCreate.
     */
    public static int ScreenWidth;
    /**
     * Width divided by 660: a width of 1320 px gives 2.0, and 990 px gives 1.5.
     */
    public static float ScreenScale;

    /* The start configuration, which WelcomeActivity fetches from the entry address; kept for the next start. */
    public static String epgUrl;
    public static String commentUrl;
    public static String wxBaseUrl;
    public static String newsUrl;
    public static String hostEpgId;
    public static BarrageConf barrageConf;
    public static String[] barrageColorList;

    /* The signed-in user. */
    public static boolean isLogin;
    /**
     * userId, tokenId and mobile are copied from the user record by signIn.
     */
    public static long userId;
    public static String tokenId;
    public static String publicTID;
    public static UserInBean mUserInBean;
    public static String mobile;

    /* The WeChat account of a WeChat sign-in, filled by WXEntryActivity. */
    public static String weixinOpenid;
    public static String weixinUnionid;
    public static String nickname;
    public static String headimgurl;
    public static String access_token;

    /** The app's id at the WeChat open platform (a placeholder, like the sign key). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** The app's key and secret at the OPPO push platform (placeholders). */
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    private static final String USER_INFO_KEY = "user_info";
    private static final String START_CONFIG_KEY = "start_config";
    /**
     * WeChat client, built and registered on the first getWxApi call.
     */
    private IWXAPI wxApi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the steps below, or from the push
        // callbacks, finds this instance through getInstance.
        instance = this;
        // The message store is this application's: a new one (each test's) opens its own.
        if (daoSession != null) {
            // The old database is closed before the reference is dropped, so the earlier handle
            // does not stay open.
            daoSession.getDatabase().close();
            daoSession = null;
        }
        x.Ext.init(this);
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenScale = ScreenWidth / 660f;
        // Connectivity changes go to the receiver returned by NetworkChange.getInstance().
        registerReceiver(NetworkChange.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Analytics: the key is the manifest's UMENG_APPKEY (a placeholder), the channel the build's.
        UMConfigure.init(this, null, channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
        // The register callback, the message handler and the click handler all go to one PushAgent
        // for this context.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new MyUmengRegisterCallback());
        pushAgent.setMessageHandler(new MyUmengMessageHandler());
        pushAgent.setNotificationClickHandler(new MyUmengNotificationClickHandler());
        // OPPO push registers on its own, with its own key, secret and callback, beside the Umeng
        // agent.
        PushManager.getInstance().register(this, OPPO_APP_KEY, OPPO_APP_SECRET, new OppoPushCallback());
        // Restores the last fetched start configuration, so the address and barrage fields are set
        // even before WelcomeActivity fetches a new one; an empty stored value leaves them unset.
        String startConfig = SharedPreferencesUtil.getString(this, START_CONFIG_KEY);
        if (!startConfig.isEmpty()) {
            applyStartConfig(JSON.parseObject(startConfig));
        }
        // Restores the signed-in user; when nothing parses to a user record, the sign-in fields
        // keep their current values.
        UserInBean.Data user = JSON.parseObject(SharedPreferencesUtil.getString(this, USER_INFO_KEY), UserInBean.Data.class);
        if (user != null) {
            signIn(user);
        }
    }

    /** Keeps the start configuration that WelcomeActivity fetched, also for a start that skips WelcomeActivity. */
    public static void saveStartConfig(JSONObject config) {
        // Stores the whole config as JSON text, which onCreate reads back on the next start; the
        // template string is stored separately under its own key.
        SharedPreferencesUtil.putString(instance, START_CONFIG_KEY, config.toJSONString());
        SharedPreferencesUtil.putString(instance, SharedPreferencesUtil.MESSAGE_TEMPLATE_KEY, config.getString("template"));
        applyStartConfig(config);
    }

    /**
     * Passes each configured address through BaseUrl.address, then copies hostEpgId and the
     * barrage settings.
     */
    private static void applyStartConfig(JSONObject config) {
        epgUrl = BaseUrl.address(config.getString("epgUrl"));
        commentUrl = BaseUrl.address(config.getString("commentUrl"));
        wxBaseUrl = BaseUrl.address(config.getString("wxBaseUrl"));
        newsUrl = BaseUrl.address(config.getString("newsUrl"));
        hostEpgId = config.getString("hostEpgId");
        barrageConf = config.getObject("barrageConf", BarrageConf.class);
        // A missing default phrase list becomes an empty list, so readers can iterate over it
        // without a null check.
        if (barrageConf.getDefaultOhraseList() == null) {
            barrageConf.setDefaultOhraseList(new ArrayList<String>());
        }
        // Colors arrive as one comma-separated string: "a,b,c" becomes three entries, and a string
        // with no comma gives one entry.
        barrageColorList = barrageConf.getBarrageColorList().split(",");
    }

    /** Keeps the signed-in user, also for the next start. */
    public static void saveUserInfo(UserInBean.Data user) {
        // Stored first as JSON; onCreate parses this same text back into UserInBean.Data on the
        // next start.
        SharedPreferencesUtil.putString(instance, USER_INFO_KEY, JSON.toJSONString(user));
        signIn(user);
    }

    /**
     * Copies the record's id, token and mobile into the public fields and marks the user signed
     * in; mUserInBean wraps the record like a sign-in answer with code 200.
     */
    private static void signIn(UserInBean.Data user) {
        if (mUserInBean == null) {
            mUserInBean = new UserInBean();
            mUserInBean.setCode(200);
            mUserInBean.setData(user);
        }
        isLogin = true;
        userId = user.getUserId();
        tokenId = user.getToken();
        mobile = user.getMobile();
    }

    /**
     * Synchronized so two threads cannot both see null and build two clients; registerApp runs
     * once, when the client is created.
     */
    public static synchronized IWXAPI getWxApi() {
        if (instance.wxApi == null) {
            instance.wxApi = WXAPIFactory.createWXAPI(instance, WX_APP_ID, true);
            instance.wxApi.registerApp(WX_APP_ID);
        }
        return instance.wxApi;
    }

    /** The message store's session, opened on first use; the push thread may be the first. */
    public static synchronized DaoSession getDaoSessionInstance() {
        if (daoSession == null) {
            // Opens the database file ott_message.db, creating its tables through
            // DaoMaster.OpenHelper.onCreate on first run, and starts one session that all callers
            // share.
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(instance, "ott_message.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
