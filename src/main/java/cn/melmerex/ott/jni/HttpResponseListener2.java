package cn.melmerex.ott.jni;

/**
 * Package-private typed variant. Success carries a T instead of raw text.
 */
interface HttpResponseListener2<T> {
    void onSuccess(T data);

    void onError(String msg);
}
