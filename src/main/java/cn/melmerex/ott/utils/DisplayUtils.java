/*
 * Scales design sizes drawn for a 720-wide screen to the device width held in App.ScreenWidth.
 */
package cn.melmerex.ott.utils;

import cn.melmerex.ott.App;

public class DisplayUtils {
    /**
     * 设计尺寸转屏幕尺寸: sizes are drawn for a 720-wide screen and scaled to the real width;
     * -1 (MATCH_PARENT) is returned unchanged.
     */
    public static int getValue(int size) {
        if (size == -1) {
            return size;
        }
        // Example: size 24 on a 1080-wide screen gives 24·1080/720 = 36, and fractions are
        // truncated.
        return (int) (size * App.ScreenWidth / 720f);
    }
}
