/*
 * Stand-in for the zxing QR scanner activity (a camera; not served by any registry). There is no
 * camera here: it reads the code put in front of it with showCode (a receiver's cast code at first)
 * and, as the scanner does once it has read a code, finishes with RESULT_OK and the text in
 * "qr_scan_result".
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static volatile String code = "lelink://receiver?name=书房电视&types=Lelink";

    /** Puts a code in front of the stand-in camera. */
    public static void showCode(String text) {
        code = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", code));
        finish();
    }
}
