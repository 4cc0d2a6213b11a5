/*
 * Scales a size by App.ScreenScale, truncating the result; -1, and any size when App.ScreenWidth
 * is 660, come back unchanged.
 */
package cn.melmerex.ott.utils;

import cn.melmerex.ott.App;

public class DisplayOldUtils {
    /**
     * 获取新尺寸
     *
     * @param oldSize 旧尺寸
     */
    public static int getValue(int oldSize) {
        if (oldSize == -1 || App.ScreenWidth == 660) {
            return oldSize;
        }
        return (int) (oldSize * App.ScreenScale);
    }
}
