/*
 * Live variant of the detail screen: type 4 by default, the live player fragment, and, through
 * isLive, the live comment, danmaku and share endpoints.
 */
package cn.melmerex.ott.ui.detail;

import cn.melmerex.ott.ui.detail.player.widgets.DanmakuPlayerFrag;
import cn.melmerex.ott.ui.detail.player.widgets.LivePlayerFrag;

/**
 * 直播详情: a live channel's page (action open_live_detail_page).
 */
public class LiveDetailActivity extends BaseDetailActivity {

    @Override
    protected int defaultDetailType() {
        return 4;
    }

    @Override
    protected DanmakuPlayerFrag createPlayer() {
        return LivePlayerFrag.newInstance(contentId);
    }

    @Override
    protected boolean isLive() {
        return true;
    }
}
