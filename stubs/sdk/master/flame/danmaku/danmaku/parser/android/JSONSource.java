/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. A JSON array read from a stream.
 */
package master.flame.danmaku.danmaku.parser.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray array;

    public JSONSource(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        array = new JSONArray(out.toString("UTF-8"));
    }

    @Override
    public JSONArray data() {
        return array;
    }

    @Override
    public void release() {
        // This only drops the array and leaves the stream read by the constructor open, while the
        // library's release also closes it.
        array = null;
    }
}
