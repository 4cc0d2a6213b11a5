/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. Reads AcFun's format, a JSON array, into a JSONSource.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

public class AcFunDanmakuLoader implements ILoader {
    private JSONSource dataSource;

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JSONSource(in);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JSONSource getDataSource() {
        return dataSource;
    }
}
