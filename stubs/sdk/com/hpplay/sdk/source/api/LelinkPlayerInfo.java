/*
 * Stand-in for the Lelink casting SDK's media description (the SDK is not served by any registry).
 */
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private String url;
    private int type;
    private int startPosition;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The SDK's media type: 101 audio, 102 video, 103 picture. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Where playback starts, in seconds. */
    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
