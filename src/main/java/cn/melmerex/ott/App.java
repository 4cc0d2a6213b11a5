package cn.melmerex.ott;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.melmerex.ott.bean.BarrageConf;
import cn.melmerex.ott.greendao.dao.DaoMaster;
import cn.melmerex.ott.greendao.dao.DaoSession;
import cn.melmerex.ott.utils.NetworkChange;
import cn.telrotix.grand.BuildConfig;

import org.xutils.x;

public class App extends Application {
    private static App instance;
    private static DaoSession daoSession;

    public static String appId = BuildConfig.appId;
    public static String projId = BuildConfig.projId;
    public static String channelId = BuildConfig.FLAVOR;
    public static String versionName = BuildConfig.VERSION_NAME;
    public static int ScreenWidth;
    public static float ScreenScale1;

    /* The start configuration, which WelcomeActivity fetches from the entry address. */
    public static String epgUrl;
    public static String commentUrl;
    public static String wxBaseUrl;
    public static String newsUrl;
    public static String hostEpgId;
    public static BarrageConf barrageConf;
    public static String[] barrageColorList;

    /* The signed-in user. */
    public static boolean isLogin;
    public static long userId;
    public static String tokenId;
    public static String publicTID;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenScale1 = ScreenWidth / 660f;
        registerReceiver(NetworkChange.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The message store's session, opened on first use; the push thread may be the first. */
    public static synchronized DaoSession getDaoSessionInstance() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(instance, "ott_message.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
