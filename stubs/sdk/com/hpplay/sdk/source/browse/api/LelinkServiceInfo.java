/*
 * Stand-in for the Lelink casting SDK's receiver description (the SDK is not served by any registry).
 * A receiver on the stand-in network (LelinkServiceManager.lan()): its name, its protocol types,
 * whether this phone is connected to it, and what it plays.
 */
package com.hpplay.sdk.source.browse.api;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;

public class LelinkServiceInfo {
    private final String name;
    private final String types;
    private volatile boolean connect;
    private volatile LelinkPlayerInfo playing;

    public LelinkServiceInfo(String name, String types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    /** The protocols it speaks, comma separated, e.g. "Lelink,DLNA". */
    public String getTypes() {
        return types;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    /** The receiver's screen: what it was last told to play, null before. */
    public LelinkPlayerInfo getPlaying() {
        return playing;
    }

    public void setPlaying(LelinkPlayerInfo playing) {
        this.playing = playing;
    }
}
