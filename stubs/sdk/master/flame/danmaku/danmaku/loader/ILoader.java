/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. Reads danmaku data in one site's format.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    void load(InputStream in) throws IllegalDataException;

    /** What the last load read, or null. */
    IDataSource<?> getDataSource();
}
