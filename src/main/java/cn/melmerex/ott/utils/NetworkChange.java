/*
 * Turns Android connectivity broadcasts into a wifi, mobile or none status and passes each change
 * to registered listeners. onReceive reads the broadcast's NetworkInfo and the current wifi and
 * mobile states, stores the chosen status in Netstatus and calls setChange. setChange calls each
 * listener and then records the status as oldState. A wifi loss is reported two seconds later
 * through mHandler, which reads Netstatus only when its message arrives.
 */
package cn.melmerex.ott.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class NetworkChange extends BroadcastReceiver {

    private static NetworkChange networkChange;
    public final int wifi = 0x002;
    public final int mobile = 0x001;
    public final int none = 0x000;

    /**
     * Sent as oldStatus on the next notification; it starts at none, so the first notification
     * carries oldStatus none.
     */
    public int oldState = none;
    public List<OnNetWorkChange> onNetWorkChange = new ArrayList<>();

    /**
     * Starts as wifi. The delayed message sends whatever this holds when it fires, not the value
     * it had when it was queued.
     */
    private int Netstatus = wifi;
    private Handler mHandler;


    public NetworkChange() {
        // Handler(Callback) binds to the Looper of the thread that builds this object, so
        // construction must happen on a thread that has one. Returning false lets Handler's own
        // handleMessage run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x0:
                        setChange(Netstatus);
                        break;
                }
                return false;
            }
        });
    }

    public static NetworkChange getInstance() {
        if (networkChange == null) {
            networkChange = new NetworkChange();
        }
        return networkChange;
    }

    public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        // A listener that is already registered is not added again, so it is called once per
        // change.
        if (!this.onNetWorkChange.contains(onNetWorkChange)) {
            this.onNetWorkChange.add(onNetWorkChange);
            Lg.i("网络状态", "添加一个回调。已设置：" + this.onNetWorkChange.size());
        }
    }

    public void delOnNetWorkChange(OnNetWorkChange onNetWorkChange) {
        if (this.onNetWorkChange.contains(onNetWorkChange)) {
            this.onNetWorkChange.remove(onNetWorkChange);
            Lg.i("网络状态", "删除一个回调。还有：" + this.onNetWorkChange.size());
        }
    }

    private void setChange(int nowStatus) {
        // Listeners get the three constants so they can compare oldStatus and nowStatus without
        // referring to this instance. oldState is updated only after every listener has been
        // called.
        for (OnNetWorkChange change : onNetWorkChange) {
            change.onChange(wifi, mobile, none, oldState, nowStatus);
        }
        oldState = nowStatus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获得网络连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络和WIFI的连接信息
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (onNetWorkChange != null) {
            // When connected, wifi takes priority over mobile. If neither reports CONNECTED, or
            // the broadcast state is something else such as CONNECTING, nothing is sent.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                if (wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    Lg.i("通知", "Wifi网络可用");
                    Netstatus = wifi;
                    setChange(Netstatus);
                } else if (mobNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    Lg.i("通知", "仅移动网络可用");
                    Netstatus = mobile;
                    setChange(Netstatus);
                }
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                // Example: wifi drops and mobile connects within 2 s. Mobile is reported at once
                // with oldStatus wifi, and the delayed message then repeats mobile with oldStatus
                // already mobile.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Lg.i("通知", "网络不可以用延迟2秒");
                    Netstatus = none;
                    mHandler.sendEmptyMessageDelayed(0x0, 2000);
                } else if ((info.getType() == ConnectivityManager.TYPE_MOBILE)
                        && wifiNetInfo.getState() == NetworkInfo.State.DISCONNECTED
                        && mobNetInfo.getState() == NetworkInfo.State.DISCONNECTED
                        ) {
                    Lg.i("通知", "网络不可以用");
                    Netstatus = none;
                    setChange(Netstatus);
                }
            }
        }
    }


    /**
     * Implemented by callers of setOnNetWorkChange and called from setChange, both for immediate
     * reports and for delayed ones.
     */
    public interface OnNetWorkChange {
        /**
         * @param wifi       当前WIFI状态
         * @param mobile     当前移动网络状态
         * @param none       当前什么都没有可用
         * @param oldStatus  网络改变之后旧的状态
         * @param nowStatus  网络改变之后新的状态
         */
        void onChange(int wifi, int mobile, int none, int oldStatus, int nowStatus);
    }
}
