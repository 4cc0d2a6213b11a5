/*
 * Stand-in for the zxing QR scanner activity (a camera; not served by any registry). There is no
 * camera here: it reads the code put in front of it with showCode and, as the scanner does once it
 * has read a code, finishes with RESULT_OK and the text in "qr_scan_result". With nothing in front of
 * it, the scan is cancelled.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static volatile String code;

    /** Puts a code in front of the stand-in camera (null: nothing). */
    public static void showCode(String text) {
        code = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", code));
        }
        finish();
    }
}
