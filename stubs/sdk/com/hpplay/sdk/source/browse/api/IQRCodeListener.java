/*
 * Stand-in for the Lelink casting SDK's QR code listener (the SDK is not served by any registry).
 */
package com.hpplay.sdk.source.browse.api;

public interface IQRCodeListener {
    /** The code named a receiver: info is that receiver. */
    int PARCE_SUCCESS = 1;
    /** The code named no receiver: info is null. */
    int PARCE_FAIL = 0;

    void onParceResult(int status, LelinkServiceInfo info);
}
