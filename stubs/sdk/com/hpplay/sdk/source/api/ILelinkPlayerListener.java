/*
 * Stand-in for the Lelink casting SDK's player listener (the SDK is not served by any registry):
 * the answers the stand-in player gives.
 */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    /** onError what: no receiver is connected. */
    int PUSH_ERROR_NOT_CONNECTED = 210000;
    /** onError what: there is no media URL to play. */
    int PUSH_ERROR_NO_URL = 210010;

    void onLoading();

    void onStart();

    void onError(int what, int extra);
}
