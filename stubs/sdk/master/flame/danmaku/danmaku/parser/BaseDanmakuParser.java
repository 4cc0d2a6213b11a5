/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. Turns a data source into danmakus, once.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    private Danmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    /** The parsed danmakus; parse() runs on the first call and the data source is then released. */
    public Danmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
            }
            mDataSource = null;
        }
        return mDanmakus;
    }

    protected abstract Danmakus parse();
}
