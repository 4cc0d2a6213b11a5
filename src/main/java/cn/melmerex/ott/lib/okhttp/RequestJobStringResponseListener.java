/*
 * Receives a response body as text, or an HTTP code with a message, where -1 means a transport
 * failure.
 */
package cn.melmerex.ott.lib.okhttp;

public interface RequestJobStringResponseListener {

    void onSuccess(String data);

    void onError(int errCode, String msg);

}
