/*
 * Stand-in for Umeng push's IUmengCallback (com.umeng.umsdk:push is served, but it cannot run here:
 * its notification click activity extends a class of the agoo package, which no registry serves, and
 * it ships native libraries): the answer to enable/disable.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
