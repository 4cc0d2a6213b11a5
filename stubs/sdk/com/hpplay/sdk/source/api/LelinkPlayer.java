/*
 * Stand-in for the Lelink casting SDK's player (the SDK is not served by any registry). It connects
 * to one receiver of the stand-in network at a time (letting the previous one go) and tells the
 * connected receiver what to play. Like the SDK, it answers on its own thread.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LelinkPlayer {
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "lelink-player");
        thread.setDaemon(true);
        return thread;
    });

    private volatile IConnectListener connectListener;
    private volatile ILelinkPlayerListener playerListener;
    private volatile LelinkServiceInfo connected;
    private volatile LelinkPlayerInfo dataSource;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(final LelinkServiceInfo info) {
        SDK_THREAD.execute(() -> {
            if (info == null || !LelinkServiceManager.lan().contains(info)) {
                connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
                return;
            }
            LelinkServiceInfo previous = connected;
            if (previous != null && previous != info) {
                previous.setConnect(false);
                connectListener.onDisconnect(previous, IConnectListener.CONNECT_INFO_DISCONNECT, 0);
            }
            info.setConnect(true);
            connected = info;
            connectListener.onConnect(info, 0);
        });
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    /** Plays the data source on the connected receiver. */
    public void start() {
        final LelinkPlayerInfo source = dataSource;
        SDK_THREAD.execute(() -> {
            LelinkServiceInfo receiver = connected;
            if (receiver == null) {
                playerListener.onError(ILelinkPlayerListener.PUSH_ERROR_NOT_CONNECTED, 0);
            } else if (source == null || source.getUrl() == null || source.getUrl().isEmpty()) {
                playerListener.onError(ILelinkPlayerListener.PUSH_ERROR_NO_URL, 0);
            } else {
                playerListener.onLoading();
                receiver.setPlaying(source);
                playerListener.onStart();
            }
        });
    }
}
