/* Stand-in for Umeng push's IUmengRegisterCallback (not served by any registry): the answer to register. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
