package cn.melmerex.ott.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    private static NetworkInfo network(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
    }

    /** The system's connectivity broadcast after the given network changed to state. */
    private static void broadcast(int type, NetworkInfo.State state, NetworkInfo.State wifi, NetworkInfo.State mobile) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(type, state)));
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void theAppsWatcherReportsWifiMobileAndALossOfWifiTwoSecondsLater() {
        final List<String> changes = new ArrayList<>();
        NetworkChange.getInstance().setOnNetWorkChange((wifi, mobile, none, oldStatus, nowStatus) ->
                changes.add(oldStatus + ">" + nowStatus));
        NetworkInfo.State up = NetworkInfo.State.CONNECTED;
        NetworkInfo.State down = NetworkInfo.State.DISCONNECTED;

        broadcast(ConnectivityManager.TYPE_MOBILE, up, down, up);
        broadcast(ConnectivityManager.TYPE_WIFI, up, up, up);
        broadcast(ConnectivityManager.TYPE_WIFI, down, down, up);
        assertEquals("[0>1, 1>2]", changes.toString());
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertEquals("[0>1, 1>2, 2>0]", changes.toString());
    }
}
