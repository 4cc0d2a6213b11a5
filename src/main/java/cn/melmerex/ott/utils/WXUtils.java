/*
 * Encodes a bitmap as PNG into a byte array for WeChat messages, and can recycle the bitmap
 * afterwards.
 */
package cn.melmerex.ott.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat messages.
 */
public class WXUtils {
    /** The bitmap as PNG bytes (a WeChat thumbnail); with needRecycle the bitmap is recycled after. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // After recycling, the caller must not draw the bitmap again; the bytes already
            // written are unaffected.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
