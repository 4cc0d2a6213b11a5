/*
 * Wraps one LelinkServiceManager and one LelinkPlayer behind a lazily created singleton. Callers
 * start a search with browse, read the receivers found through getInfos, connect one and then call
 * playNetMedia; each step's outcome comes back only as a state to the listener set with
 * setUIUpdateListener. SDK callbacks go through send, which wraps text and an optional receiver in
 * a MessageDeatail and posts it to a main-thread Handler, so the listener sees states in the order
 * they were sent.
 */
package cn.melmerex.ott.lelink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.melmerex.ott.utils.Lg;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IQRCodeListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the Lelink SDK for the cast screen: browses receivers, adds one from a QR code, connects
 * and plays a URL on the connected one. The SDK answers on its own threads; each answer reaches the
 * UI listener on the main thread as an IUIUpdateListener state with a MessageDeatail.
 */
public class LelinkHelper {
    private static final String TAG = "LelinkHelper";
    /**
     * Created on the first getInstance call; the context passed then is the only one the SDK
     * objects get, and later contexts are ignored.
     */
    private static LelinkHelper instance;

    private final LelinkServiceManager serviceManager;
    private final LelinkPlayer player;
    /**
     * Replaced as a whole from the SDK's browse callback and never changed in place, so a reader
     * holding the old list is unaffected.
     */
    private volatile List<LelinkServiceInfo> infos = new ArrayList<>();
    private IUIUpdateListener uiUpdateListener;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A state that arrives while no listener is set is dropped, not kept for a later
            // listener.
            if (uiUpdateListener != null) {
                uiUpdateListener.onUpdate(msg.what, (MessageDeatail) msg.obj);
            }
        }
    };

    public static synchronized LelinkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkHelper(context);
        }
        return instance;
    }

    private LelinkHelper(Context context) {
        serviceManager = LelinkServiceManager.getInstance(context);
        serviceManager.setOnBrowseListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                // A successful search with a null or empty list is reported as no result and
                // clears the earlier receivers.
                if (resultCode == BROWSE_SUCCESS && list != null && !list.isEmpty()) {
                    infos = new ArrayList<>(list);
                    // Three receivers give the text 3 receiver(s).
                    send(IUIUpdateListener.STATE_SEARCH_SUCCESS, list.size() + " receiver(s)", null);
                } else {
                    infos = new ArrayList<>();
                    send(IUIUpdateListener.STATE_SEARCH_NO_RESULT, "result " + resultCode, null);
                }
            }
        });

        player = new LelinkPlayer(context);
        player.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int extra) {
                // The connected receiver goes along as obj, so the listener can read it from the
                // MessageDeatail.
                send(IUIUpdateListener.STATE_CONNECT_SUCCESS, info.getName(), info);
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                // The receiver may be null here, and then the text starts with an empty name.
                String name = info == null ? "" : info.getName();
                if (what == CONNECT_INFO_DISCONNECT) {
                    send(IUIUpdateListener.STATE_DISCONNECT, name + " 已断开", info);
                } else {
                    // Any other what code is a failure; what 5 and extra 2 on a receiver named Box
                    // give the text Box 5/2.
                    send(IUIUpdateListener.STATE_CONNECT_FAILURE, name + " " + what + "/" + extra, info);
                }
            }
        });
        player.setPlayerListener(new ILelinkPlayerListener() {
            @Override
            public void onLoading() {
                send(IUIUpdateListener.STATE_LOADING, "loading", null);
            }

            @Override
            public void onStart() {
                send(IUIUpdateListener.STATE_PLAY, "play", null);
            }

            @Override
            public void onError(int what, int extra) {
                send(IUIUpdateListener.STATE_PLAY_ERROR, what + "/" + extra, null);
            }
        });
    }

    private void send(int state, String text, Object obj) {
        Lg.i(TAG, "state " + state + " " + text);
        MessageDeatail deatail = new MessageDeatail();
        deatail.text = text;
        deatail.obj = obj;
        // The message carries the state as what and the MessageDeatail as obj, which the handler
        // casts back.
        handler.obtainMessage(state, deatail).sendToTarget();
    }

    /** The listener that gets the states; null stops them. */
    public void setUIUpdateListener(IUIUpdateListener listener) {
        uiUpdateListener = listener;
    }

    /** Searches receivers of the given kind (0: all). */
    public void browse(int type) {
        serviceManager.browse(type);
    }

    public void stopBrowse() {
        serviceManager.stopBrowse();
    }

    /** The receivers the last search found. */
    public List<LelinkServiceInfo> getInfos() {
        // A copy, so callers can change the returned list without touching the helper's.
        return new ArrayList<>(infos);
    }

    /** Parses a scanned code into a receiver; the listener is called on the main thread. */
    public void addQRServiceInfo(String qrText, final IQRCodeListener listener) {
        serviceManager.addQRServiceInfo(qrText, new IQRCodeListener() {
            @Override
            public void onParceResult(final int status, final LelinkServiceInfo info) {
                // The SDK calls back on its own thread; posting moves the call to the main thread,
                // and the caller's listener must not be null.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onParceResult(status, info);
                    }
                });
            }
        });
    }

    public void connect(LelinkServiceInfo info) {
        player.connect(info);
    }

    /** Plays url on the connected receiver from startSec seconds; mediaType is the SDK's (102 video). */
    public void playNetMedia(String url, int mediaType, int startSec) {
        LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
        playerInfo.setUrl(url);
        playerInfo.setType(mediaType);
        playerInfo.setStartPosition(startSec);
        // The data source is set before start, so each call plays with its own URL, type and start
        // position.
        player.setDataSource(playerInfo);
        player.start();
    }
}
