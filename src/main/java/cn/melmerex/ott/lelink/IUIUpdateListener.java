/*
 * State codes and the single callback through which the cast screen follows LelinkHelper.
 */
package cn.melmerex.ott.lelink;

/**
 * Receives LelinkHelper's states on the main thread. deatail is never null.
 */
public interface IUIUpdateListener {
    /**
     * LelinkHelper sends only these values as what.
     */
    int STATE_SEARCH_SUCCESS = 1;
    int STATE_SEARCH_NO_RESULT = 3;
    int STATE_CONNECT_SUCCESS = 10;
    int STATE_DISCONNECT = 11;
    int STATE_CONNECT_FAILURE = 12;
    int STATE_PLAY = 20;
    int STATE_PLAY_ERROR = 26;
    int STATE_LOADING = 27;

    void onUpdate(int what, MessageDeatail deatail);
}
