/*
 * Base screen that stays on the default EventBus from onCreate to onDestroy and starts other
 * screens through implicit intents. The action name becomes the intent's action string, and the
 * bundle goes under "activity_bundle_extra". The intent is pinned to the app's own package before
 * it starts. A failure to start is caught and shown as a toast. BaseFragment reuses the two static
 * helpers, so both paths build and launch intents the same way.
 */
package cn.melmerex.ott.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: registers on the EventBus while it lives and opens screens by action name.
 * Each screen an action opens declares that action's name in its manifest intent-filter.
 */
public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    /** The "contentId" string extra that the action launchers put. */
    protected String contentIdParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentIdParam = getIntent().getStringExtra("contentId");
        // Registering here pairs with unregistering in onDestroy, so the bus holds no reference to
        // a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty handlers that subclasses override; they give the bus subscriber methods to find when
     * this object registers.
     */
    public void onEventMainThread(String event) {
    }

    public void onEventMainThread(Object event) {
    }

    /**
     * Opens the screen for the action with the bundle under "activity_bundle_extra".
     */
    public void startActivity(String actionName, Bundle bundle) {
        startActionIntent(this, actionIntent(actionName, bundle));
    }

    /**
     * Opens the screen for the action; each "key=value" param becomes a string extra, and a detail
     * page gets its detail_type in the bundle.
     */
    public void startActivity(String actionName, String... params) {
        Bundle bundle = new Bundle();
        if ("open_normal_detail_page".equals(actionName)) {
            bundle.putInt("detail_type", 1);
            bundle.putInt("detail_ty", 1);
        } else if ("open_live_detail_page".equals(actionName)) {
            bundle.putInt("detail_type", 4);
            bundle.putInt("detail_ty", 4);
        }
        Intent intent = actionIntent(actionName, bundle);
        for (String param : params) {
            // Params that are empty or have no "=" are skipped without notice.
            if (!TextUtils.isEmpty(param) && param.contains("=")) {
                // The limit of -1 keeps a trailing empty value: "contentId=" gives ["contentId",
                // ""] and puts an empty string, and "a=b=c" puts "b" under "a" and drops "c".
                String[] ps = param.split("=", -1);
                intent.putExtra(ps[0], ps[1]);
            }
        }
        startActionIntent(this, intent);
    }

    static Intent actionIntent(String actionName, Bundle bundle) {
        Lg.d(TAG, "startActivity actionName --> " + actionName);
        Intent intent = new Intent(actionName);
        intent.putExtra("activity_bundle_extra", bundle);
        return intent;
    }

    static void startActionIntent(android.content.Context context, Intent intent) {
        // setPackage limits the implicit intent to this app, so only screens declared in this
        // app's manifest can receive the action.
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.show(context, "暂不支持此功能 !");
        }
    }
}
