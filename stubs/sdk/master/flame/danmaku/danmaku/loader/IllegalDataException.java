/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. Data a loader cannot read.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
