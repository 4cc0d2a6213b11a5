/*
 * parse builds a fresh Danmakus list from mDataSource on each call. Every item is read in its own
 * try, so one bad item costs only itself.
 */
package cn.melmerex.ott.ui.detail.widgets;

import android.graphics.Color;

import cn.melmerex.ott.utils.Lg;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads danmakus in AcFun's format: a JSON array of items {"c":"time,color,type,size","m":text},
 * time in seconds, color an int (without alpha it is made opaque). An item may also come as a JSON
 * string holding the object, which is how DanmakuLayout builds the array. Unreadable items are
 * skipped.
 */
public class AcFunDanmakuParser extends BaseDanmakuParser {
    private static final String TAG = "AcFunDanmakuParser";

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // Any other source type, or a JSONSource with no array, gives an empty list rather than an
        // error.
        if (!(mDataSource instanceof JSONSource) || ((JSONSource) mDataSource).data() == null) {
            return danmakus;
        }
        JSONArray array = ((JSONSource) mDataSource).data();
        for (int i = 0; i < array.length(); i++) {
            try {
                Object element = array.get(i);
                JSONObject item = element instanceof JSONObject ? (JSONObject) element : new JSONObject(String.valueOf(element));
                String[] values = item.getString("c").split(",");
                // The third field picks the danmaku type through the context's factory. A missing
                // field or a non-number throws here, and the item is then skipped.
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[2].trim()));
                danmaku.time = (long) (Float.parseFloat(values[0].trim()) * 1000);
                long color = Long.parseLong(values[1].trim());
                // Values from 0 to 0xFFFFFF get full alpha, so "16777215" becomes 0xFFFFFFFF,
                // opaque white. Anything else, such as a negative int that already carries alpha,
                // is cast unchanged.
                danmaku.textColor = (int) (color >= 0 && color <= 0xFFFFFF ? color | 0xFF000000L : color);
                // Black text (low 24 bits zero) gets a white shadow; every other colour gets a
                // black one.
                danmaku.textShadowColor = (danmaku.textColor & 0xFFFFFF) == 0 ? Color.WHITE : Color.BLACK;
                danmaku.textSize = Float.parseFloat(values[3].trim());
                danmaku.text = item.optString("m");
                danmakus.addItem(danmaku);
            } catch (Exception e) {
                Lg.e(TAG, "skipped danmaku " + i + ": " + e);
            }
        }
        return danmakus;
    }
}
