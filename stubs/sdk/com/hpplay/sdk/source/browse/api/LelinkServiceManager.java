/*
 * Stand-in for the Lelink casting SDK's service manager (the SDK is not served by any registry).
 * No real network here: lan() is the list of receivers on the local network (three at first; a test
 * may change it). A browse reports them; a QR code "lelink://receiver?name=<name>&types=<types>"
 * names a receiver, which is then on the network; any other code is answered with a failure and no
 * receiver. Like the SDK, it answers on its own thread.
 */
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LelinkServiceManager {
    private static final List<LelinkServiceInfo> LAN = new CopyOnWriteArrayList<>(Arrays.asList(
            new LelinkServiceInfo("客厅电视", "Lelink,DLNA"),
            new LelinkServiceInfo("卧室盒子", "Lelink"),
            new LelinkServiceInfo("会议室投影", "DLNA")));
    private static final ExecutorService SDK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "lelink-browse");
        thread.setDaemon(true);
        return thread;
    });
    private static LelinkServiceManager instance;

    private volatile IBrowseListener browseListener;
    private volatile boolean browsing;

    public static synchronized LelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager();
        }
        return instance;
    }

    /** The receivers on the stand-in network. */
    public static List<LelinkServiceInfo> lan() {
        return LAN;
    }

    public void setOnBrowseListener(IBrowseListener listener) {
        browseListener = listener;
    }

    /** Searches the network once (every receiver speaks the types asked for) and reports. */
    public void browse(int type) {
        browsing = true;
        SDK_THREAD.execute(() -> {
            List<LelinkServiceInfo> found = new ArrayList<>(LAN);
            IBrowseListener listener = browseListener;
            if (browsing && listener != null) {
                listener.onBrowse(found.isEmpty() ? IBrowseListener.BROWSE_TIMEOUT : IBrowseListener.BROWSE_SUCCESS, found);
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void addQRServiceInfo(final String qrCode, final IQRCodeListener listener) {
        SDK_THREAD.execute(() -> {
            Uri uri = Uri.parse(qrCode == null ? "" : qrCode);
            String name = uri.isHierarchical() ? uri.getQueryParameter("name") : null;
            if (!"lelink".equals(uri.getScheme()) || name == null || name.isEmpty()) {
                // A code that names no receiver is answered with a failure and no receiver.
                listener.onParceResult(IQRCodeListener.PARCE_FAIL, null);
                return;
            }
            LelinkServiceInfo receiver = null;
            for (LelinkServiceInfo info : LAN) {
                if (name.equals(info.getName())) {
                    receiver = info;
                }
            }
            if (receiver == null) {
                receiver = new LelinkServiceInfo(name, uri.getQueryParameter("types"));
                LAN.add(receiver);
            }
            listener.onParceResult(IQRCodeListener.PARCE_SUCCESS, receiver);
        });
    }
}
