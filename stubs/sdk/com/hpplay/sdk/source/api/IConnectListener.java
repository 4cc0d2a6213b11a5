/*
 * Stand-in for the Lelink casting SDK's connection listener (the SDK is not served by any registry).
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** onDisconnect what: a connected receiver was let go. */
    int CONNECT_INFO_DISCONNECT = 212000;
    /** onDisconnect what: the receiver could not be reached. */
    int CONNECT_ERROR_FAILED = 212010;

    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
