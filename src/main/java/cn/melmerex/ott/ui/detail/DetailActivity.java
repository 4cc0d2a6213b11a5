/*
 * Programme variant of the detail screen: type 1 by default, the video player, and a collect flag.
 * The flag is first set from the detail answer. addVideoCollect and deleteVideoCollect post a JSON
 * change, and the outcome comes back by name through this class's own Handler. That answer updates
 * the flag on success and is always passed to the danmaku overlay's upDateRepsonse.
 */
package cn.melmerex.ott.ui.detail;

import android.os.Handler;
import android.os.Message;

import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.detail.bean.DetailInfoBean;
import cn.melmerex.ott.ui.detail.player.widgets.DanmakuPlayerFrag;
import cn.melmerex.ott.ui.detail.player.widgets.PlayerFrag;
import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 点播详情: a programme's page (action open_normal_detail_page), which the user can also collect.
 */
public class DetailActivity extends BaseDetailActivity {
    private static final String TAG = "DetailActivity";
    private static final int COLLECT_ANSWER = 3100;

    /** 1 when the signed-in user has collected the programme, else 0. */
    public int collect = 0;

    /**
     * Separate from the base class's private Handler; it handles only COLLECT_ANSWER.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COLLECT_ANSWER) {
                String response = (String) msg.obj;
                // Error names leave collect unchanged, so the flag moves only when the server
                // answered code 200.
                if ("addVideoCollect".equals(response)) {
                    collect = 1;
                } else if ("deleteLocalCollect".equals(response)) {
                    collect = 0;
                }
                // Every answer, success or error, is passed on by name; this needs playerFrag,
                // which exists once the detail has been shown.
                playerFrag.getDanmakuLayout().upDateRepsonse(response);
            }
        }
    };

    @Override
    protected int defaultDetailType() {
        return 1;
    }

    @Override
    protected DanmakuPlayerFrag createPlayer() {
        return PlayerFrag.newInstance(contentId);
    }

    @Override
    protected boolean isLive() {
        return false;
    }

    @Override
    protected void showDetail(DetailInfoBean info) {
        // Set before super.showDetail, so the flag is current before the player area is created.
        collect = info.getCollect();
        super.showDetail(info);
    }

    public void addVideoCollect() {
        collect("/collect/add", "addVideoCollect", "addVideoCollectError");
    }

    public void deleteVideoCollect() {
        collect("/collect/delete", "deleteLocalCollect", "deleteLocalCollectError");
    }

    /** Posts the collect change for the signed-in user; the overlay hears the answer by name. */
    private void collect(String path, final String done, final String failed) {
        // Both paths send the same body of epgId, contentId, userId and token; only the path and
        // the answer names differ.
        JSONObject js_request = new JSONObject();
        js_request.put("epgId", App.hostEpgId);
        js_request.put("contentId", contentId);
        js_request.put("userId", App.userId);
        js_request.put("token", App.tokenId);
        RequestParams params = new RequestParams(App.epgUrl + path);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toJSONString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "collect: " + result);
                // Any code other than 200 counts as failed and sends the failed name, just as a
                // network error does.
                boolean ok = JSON.parseObject(result).getIntValue("code") == 200;
                mHandler.obtainMessage(COLLECT_ANSWER, ok ? done : failed).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.e(TAG, "collect failed: " + ex);
                mHandler.obtainMessage(COLLECT_ANSWER, failed).sendToTarget();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
