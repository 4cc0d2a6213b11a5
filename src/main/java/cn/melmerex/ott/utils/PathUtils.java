/*
 * Returns the external storage root path and the path of a download folder under the cache
 * directory of App.getInstance(); nothing is created here.
 */
package cn.melmerex.ott.utils;

import android.os.Environment;

import cn.melmerex.ott.App;

public class PathUtils {
    public static String getJniCachePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }


    /**
     * @return 下载路径
     */
    public static String getDownloadPath() {
        return App.getInstance().getCacheDir().getPath() + "/download";
    }
}
