/*
 * Drives a detail screen from three network requests whose answers all come back through one
 * main-thread Handler. onCreate reads the detail type and content id, then starts the detail and
 * vote requests. The detail answer fills the content view. On that first answer it also adds the
 * player fragment from createPlayer and the comment view, which loads comment page 0. Later pages
 * load when the scroll view reaches its bottom, with loadingComments allowing only one request at
 * a time, and onRestart reloads page 0. Subclasses supply the default type, the player and whether
 * the live or video endpoints are used.
 */
package cn.melmerex.ott.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.VoteBean;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.detail.adapter.CommentAdapter;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.DetailBean;
import cn.melmerex.ott.ui.detail.bean.DetailInfoBean;
import cn.melmerex.ott.ui.detail.bean.FollowComment;
import cn.melmerex.ott.ui.detail.bean.GetCommentBean;
import cn.melmerex.ott.ui.detail.player.widgets.DanmakuPlayerFrag;
import cn.melmerex.ott.ui.detail.view.DanmakuSendView;
import cn.melmerex.ott.ui.detail.view.DetailCommentView;
import cn.melmerex.ott.ui.detail.view.DetailContentView;
import cn.melmerex.ott.ui.detail.view.DetailVoteView;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.share.ShareUtils;
import cn.melmerex.ott.utils.DisplayOldUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * What the programme and live detail pages share. Opened by an action with the bundle
 * "activity_bundle_extra" {detail_type} and the string extras epgId and contentId: loads the
 * content's detail (name, cast, tags, synopsis) and its vote participants, then puts up the player
 * area with its danmaku overlay and the comments (10 a page, the next page at the end of the page,
 * reloaded when the page comes back, e.g. from publishing); the danmaku input sends through the
 * overlay.
 */
public abstract class BaseDetailActivity extends BaseActivity implements DanmakuSendView.OnAddDanmakuListener,
        HomeOnItemClickListener, DetailCommentView.PublishCommentListener, CommentAdapter.CommentListListener {
    private static final String TAG = "BaseDetailActivity";
    /**
     * Message codes for mHandler: every request callback only posts its result here, so all view
     * updates run in handleMessage on the main looper.
     */
    private static final int GET_DETAIL_SUCCESS = 3000;
    private static final int GET_DETAIL_FAILE = 3001;
    private static final int GET_VOTE_SUCCESS = 3002;
    private static final int GET_COMMENT_SUCCESS = 3003;
    /**
     * Comments per page, sent as the last path segment of the comment URL.
     */
    private static final int COMMENT_PAGE_SIZE = 10;

    /** Whether danmakus are shown; the overlay's on/off button flips it. */
    public boolean isOpenBarrage = true;
    protected long contentId;
    protected int detailType;
    protected DanmakuPlayerFrag playerFrag;
    private TextView titleText;
    private DetailContentView detailContentView;
    private FrameLayout voteLayout;
    private DanmakuSendView danmakuSendView;
    private FrameLayout commentLayout;
    private DetailCommentView detailCommentView;
    /** The last comment page shown, and whether a page is on its way. */
    private int commentPage;
    private boolean loadingComments;

    /**
     * Built during field initialisation while the activity is constructed, so it is bound to the
     * main looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DETAIL_SUCCESS:
                    showDetail((DetailInfoBean) msg.obj);
                    break;
                case GET_DETAIL_FAILE:
                    ToastUtils.show(BaseDetailActivity.this, (String) msg.obj);
                    break;
                case GET_VOTE_SUCCESS:
                    showVotes((VoteBean) msg.obj);
                    break;
                case GET_COMMENT_SUCCESS:
                    // Cleared first, so the scroll listener can ask again even when this answer
                    // adds nothing.
                    loadingComments = false;
                    GetCommentBean bean = (GetCommentBean) msg.obj;
                    // arg1 carries the requested page. Page 0 always replaces the list and resets
                    // commentPage. A later page is appended, and commentPage advances, only when
                    // code is "1000" and root has items. Otherwise commentPage stays, so at
                    // commentPage 2 an empty page 3 leaves it at 2 and the next bottom scroll asks
                    // for page 3 again.
                    if (msg.arg1 == 0) {
                        commentPage = 0;
                        detailCommentView.setComments(bean);
                    } else if ("1000".equals(bean.getCode()) && bean.getData().getRoot() != null
                            && !bean.getData().getRoot().isEmpty()) {
                        commentPage = msg.arg1;
                        detailCommentView.addComments(bean);
                    }
                    break;
            }
        }
    };

    /** The type a page is when the action gives none: 1 programme, 4 live. */
    protected abstract int defaultDetailType();

    /** The player area for this page's content. */
    protected abstract DanmakuPlayerFrag createPlayer();

    protected abstract boolean isLive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
        // A missing bundle and a bundle without detail_type both fall back to the subclass
        // default, e.g. 1 for DetailActivity.
        detailType = bundle == null ? defaultDetailType() : bundle.getInt("detail_type", defaultDetailType());
        // contentIdParam is the "contentId" string extra read in BaseActivity.onCreate, which must
        // run first; it has to parse as a long.
        contentId = Long.parseLong(contentIdParam);

        titleText = findViewById(R.id.home_title_text);
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailContentView = findViewById(R.id.detail_content_view);
        voteLayout = findViewById(R.id.detail_vote_layout);
        danmakuSendView = findViewById(R.id.danmaku_send_view);
        danmakuSendView.setOnAddDanmakuListener(this);
        commentLayout = findViewById(R.id.detail_comment_layout);
        ((NestedScrollView) findViewById(R.id.detail_scroll_view)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (detailCommentView != null && !loadingComments && !v.canScrollVertically(1)) {
                    getComments(commentPage + 1);
                }
            }
        });

        // Both requests start together and may answer in either order, since showDetail and
        // showVotes fill different views.
        getDetail();
        getVotes();
    }

    /** The comment screens pick their endpoints by the page type in front. */
    @Override
    protected void onResume() {
        super.onResume();
        // Constant.DETAIL_TYPE is one shared static, so it is set on every resume; this makes the
        // screen in front win when detail screens are stacked.
        Constant.DETAIL_TYPE = detailType;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (detailCommentView != null) {
            // Coming back from another screen reloads from page 0 so new comments show; this is
            // skipped until the detail answer has built the comment view.
            getComments(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any share dialog opened by shareDialog before the screen goes away.
        ShareUtils.diamissShareDialog();
        super.onDestroy();
    }

    private void getDetail() {
        RequestParams params = new RequestParams(App.epgUrl + "/detail");
        params.addParameter("epgId", App.hostEpgId);
        params.addParameter("contentId", contentId);
        params.addParameter("token", App.tokenId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "detail: " + result);
                JSONObject answer = JSON.parseObject(result);
                // Success needs code 200 and a data object; anything else posts the server's msg
                // for a toast.
                if (answer.getIntValue("code") == 200 && answer.getJSONObject("data") != null) {
                    mHandler.obtainMessage(GET_DETAIL_SUCCESS, answer.getObject("data", DetailInfoBean.class)).sendToTarget();
                } else {
                    mHandler.obtainMessage(GET_DETAIL_FAILE, answer.getString("msg")).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.e(TAG, "detail failed: " + ex);
                // After a network failure only the detail_load_error toast appears; the page gets
                // no content, no player and no comments.
                mHandler.obtainMessage(GET_DETAIL_FAILE, getString(R.string.detail_load_error)).sendToTarget();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getVotes() {
        RequestParams params = new RequestParams(App.epgUrl + "/vote");
        params.addParameter("epgId", App.hostEpgId);
        params.addParameter("contentId", contentId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "vote: " + result);
                VoteBean voteBean = JSON.parseObject(result, VoteBean.class);
                // Only code 200 is posted; any other code or a network error leaves the vote area
                // untouched.
                if (voteBean.getCode() == 200) {
                    mHandler.obtainMessage(GET_VOTE_SUCCESS, voteBean).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.e(TAG, "vote failed: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getComments(final int page) {
        loadingComments = true;
        // isLive picks the live or video comment path. contentId, page and page size are appended
        // to it, so contentId 42 at page 1 ends in "42/1/10".
        String url = Utils.getUrl(App.commentUrl, isLive() ? "/comment/getindex/live/" : "/comment/getindex/video/");
        RequestParams params = new RequestParams(url + contentId + "/" + page + "/" + COMMENT_PAGE_SIZE);
        params.addParameter("epgId", App.hostEpgId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "comments: " + result);
                // The page travels in arg1 so handleMessage can tell whether to replace or append.
                mHandler.obtainMessage(GET_COMMENT_SUCCESS, page, 0, JSON.parseObject(result, GetCommentBean.class)).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.e(TAG, "comments failed: " + ex);
                // Errors and cancels clear the flag so a later scroll can retry; commentPage is
                // left unchanged.
                loadingComments = false;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                loadingComments = false;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Shows the content and puts up the player area and the comments. */
    protected void showDetail(DetailInfoBean info) {
        detailContentView.updateContent(info, detailType);
        // Type 4 reads the live bean and its liveName, any other type the video bean and its
        // vname; a null bean leaves the title unset.
        DetailBean bean = detailType == 4 ? info.getEpglive() : info.getEpgvideo();
        if (bean != null) {
            String name = detailType == 4 ? bean.getLiveName() : bean.getVname();
            titleText.setText(name);
            // The comment view below is built with getTitle(), so the title is set before it.
            setTitle(name);
        }
        // The null checks build the player and the comment view only on the first detail answer; a
        // repeated answer only refreshes the content and title.
        if (playerFrag == null) {
            playerFrag = createPlayer();
            // commitAllowingStateLoss lets the add go through even when the answer lands after the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.detail_player_layout, playerFrag).commitAllowingStateLoss();
        }
        if (detailCommentView == null) {
            detailCommentView = new DetailCommentView(this, contentId, String.valueOf(getTitle()), this, this);
            commentLayout.addView(detailCommentView);
            // The first page loads only here, after the view exists, because the comment answer
            // writes straight into detailCommentView.
            getComments(0);
        }
    }

    /** The participants, 8 a page: two rows of four. */
    private void showVotes(VoteBean voteBean) {
        // A missing or empty participant list leaves the vote area as it was.
        if (voteBean.getData() == null || voteBean.getData().getParticipanlist() == null
                || voteBean.getData().getParticipanlist().isEmpty()) {
            return;
        }
        voteLayout.removeAllViews();
        voteLayout.addView(new DetailVoteView(this, voteBean, this),
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayOldUtils.getValue(2 * (180 + 30)));
        voteLayout.setVisibility(View.VISIBLE);
    }

    /** A participant's vote page: its bundle (vote_viewtype, vote_url) goes on to the web page screen. */
    @Override
    public void onItemClickListener(Bundle bundle) {
        startActivity(Action.getActionName(Action.OPEN_NORMAL_H5_PAGE), bundle);
    }

    /** Write a comment (signed in): the publish page for this content. */
    @Override
    public void onComment(String contentId) {
        Intent toPublish = new Intent(this, PublishCommentActivity.class);
        // The comment view passes the id as a string; the publish screen gets it as a long under
        // content_id.
        toPublish.putExtra("content_id", Long.parseLong(contentId));
        startActivity(toPublish);
    }

    @Override
    public void onFollow(String contentId, Comment comment) {
        // A reply to a root comment: root_id is that comment's id and target_nickname its author's
        // name.
        Intent toPublish = new Intent(this, PublishCommentActivity.class);
        toPublish.putExtra("content_id", Long.parseLong(contentId));
        toPublish.putExtra("root_id", comment.getId());
        toPublish.putExtra("target_nickname", comment.getUser().getUserName());
        startActivity(toPublish);
    }

    @Override
    public void onReply(String contentId, Comment comment, FollowComment followComment) {
        // A reply to a reply: root_id keeps the thread's root, while father_id and target_nickname
        // point to the reply being answered.
        Intent toPublish = new Intent(this, PublishCommentActivity.class);
        toPublish.putExtra("content_id", Long.parseLong(contentId));
        toPublish.putExtra("root_id", comment.getId());
        toPublish.putExtra("father_id", followComment.getId());
        toPublish.putExtra("target_nickname", followComment.getUser().getUserName());
        startActivity(toPublish);
    }

    public void shareDialog() {
        // Passes share type 1 for live and 0 for a programme.
        ShareUtils.initShareDialog(this, R.style.share_dialog, contentId, isLive() ? 1 : 0);
    }

    public void barrageHintVisible() {
        // Both hint calls need playerFrag, which exists only after the first detail answer.
        playerFrag.getDanmakuLayout().barrageHintVisible(isOpenBarrage);
    }

    public void barrageHintGone() {
        playerFrag.getDanmakuLayout().barrageHintGone();
    }

    /** Opens the danmaku input, ready to type. */
    public void showEditDanmaku() {
        danmakuSendView.setVisibility(View.VISIBLE);
        danmakuSendView.setSelect(1);
    }

    /** A danmaku typed or picked is sent at the play position; none (the keyboard closed) closes the input. */
    @Override
    public void addDanmaku(String text, String color) {
        // A null text means the input closed without sending; in either case the keyboard and the
        // input are hidden. The current play position goes with the text so the danmaku is tied to
        // that moment.
        if (text != null) {
            playerFrag.getDanmakuLayout().sendDanmakuData(isLive(), contentId, text, color, playerFrag.getPlayPosition());
        }
        danmakuSendView.hideSoft();
        danmakuSendView.setVisibility(View.GONE);
    }

    public void hideSoft(EditText editText) {
        // Keyboard helpers for a given field; both use the window's input method service.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
