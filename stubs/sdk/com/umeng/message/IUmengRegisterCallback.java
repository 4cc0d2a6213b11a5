/*
 * Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.umsdk:push is served, but it cannot run
 * here: its notification click activity extends a class of the agoo package, which no registry
 * serves, and it ships native libraries): the answer to register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
