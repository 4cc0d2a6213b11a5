package cn.melmerex.ott.jni;

/**
 * Callback for an HTTP request: the body text on success, a message on error.
 */
public interface HttpResponseListener {
    void onSuccess(String data);

    void onError(String msg);
}
