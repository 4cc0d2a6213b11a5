/*
 * Stand-in for the Lelink casting SDK's browse listener (the SDK is not served by any registry).
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** Receivers were found: the list holds them. */
    int BROWSE_SUCCESS = 1;
    /** The search ended without a receiver: the list is empty. */
    int BROWSE_TIMEOUT = 2;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
