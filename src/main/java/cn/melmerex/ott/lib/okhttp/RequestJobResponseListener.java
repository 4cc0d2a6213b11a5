/*
 * Callback pair that receives either a parsed result of type T or an error code with a message.
 */
package cn.melmerex.ott.lib.okhttp;

interface RequestJobResponseListener<T> {

    void onSuccess(T data);

    void onError(int errCode, String msg);

}
