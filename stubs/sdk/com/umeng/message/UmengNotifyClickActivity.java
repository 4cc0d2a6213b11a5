/*
 * Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.umsdk:push is served, but it cannot
 * run here: this activity extends a class of the agoo package, which no registry serves, and the SDK
 * ships native libraries): the page a vendor channel's notification click starts. As the SDK does,
 * it hands the intent that starts it (the message JSON in the "body" extra) to onMessage(Intent).
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    public void onMessage(Intent intent) {
    }
}
