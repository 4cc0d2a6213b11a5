/* Stand-in for Umeng push's IUmengCallback (not served by any registry): the answer to enable/disable. */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
