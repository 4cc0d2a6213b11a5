/*
 * A player overlay that draws danmaku (scrolling comments) over a video and holds the share,
 * collect, danmaku-toggle and edit buttons. getDanmakuData fetches comments from the comment
 * server and posts codes to mHandler. For video, code 106 turns the list into AcFun-style JSON,
 * parses it and prepares the DanmakuView. For live, code 105 prepares an empty view and a
 * CountDownTimer then adds the comments one at a time. sendDanmakuData posts a user's comment and
 * then shows it locally through code 1000. Button state is read from, and written back to, the
 * hosting DetailActivity or LiveDetailActivity.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.detail.LiveDetailActivity;
import cn.melmerex.ott.ui.detail.bean.BarrageBean;
import cn.melmerex.ott.ui.detail.bean.BarrageData;
import cn.melmerex.ott.ui.detail.player.widgets.LivePlayerFrag;
import cn.melmerex.ott.ui.detail.player.widgets.PlayerFrag;
import cn.melmerex.ott.ui.detail.widgets.AcFunDanmakuParser;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Any host Activity that is not a DetailActivity is cast to LiveDetailActivity, so this view is
 * meant to be hosted only by those two activities.
 */
public class DanmakuLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * The tag is the simple name of DanmakuView, not of this class, so every log line here appears
     * under "DanmakuView".
     */
    private final String TAG = DanmakuView.class.getSimpleName();
    private DanmakuView mDanmakuView;
    private TextView tv_barrage_hint; //弹幕开关提示
    private ImageView imgDanmuShare; //分享按钮
    private ImageView imgDanmuColl; //收藏按钮
    private ImageView imgDanmuEdit; //编辑按钮
    private ImageView imgDanmuOpen; //弹幕开关
    private View contextView;
    private View view;
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Filled only for on-demand video by getDanmakuData and read by message 106. The same list is
     * reused across requests and cleared before each refill.
     */
    private List<BarrageData> mBarrageData;
    private Runnable runnable;

    public DanmakuView getmDanmakuView() {
        return mDanmakuView;
    }

    /**
     * Neither XML constructor calls init, so all view fields stay null. Only the fragment
     * constructor below produces a working layout.
     */
    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be an Activity because it is cast directly. The fragment decides which
     * player's edit dialog and video id are used.
     */
    public DanmakuLayout(Fragment fragment, Context context) {
        super(context);
        this.mActivity = (Activity) context;
        this.mFragment = fragment;
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode())
            return;

        // With attachToRoot set to true, inflate returns the root, so contextView is this layout
        // and findViewById searches its inflated children.
        contextView = LayoutInflater.from(context).inflate(R.layout.danmaku_layout, this, true);
        initView();
    }

    private void initView() {
        // The views must be looked up before danMakuSetting runs, because that method registers
        // its callback only when mDanmakuView is non-null.
        mDanmakuView = contextView.findViewById(R.id.danmakuview);
        tv_barrage_hint = contextView.findViewById(R.id.tv_barrage_hint);

        imgDanmuShare = contextView.findViewById(R.id.danmu_share);
        imgDanmuColl = contextView.findViewById(R.id.danmu_collect);
        imgDanmuOpen = contextView.findViewById(R.id.danmu_open);
        imgDanmuEdit = contextView.findViewById(R.id.danmu_edit);

        // A collect value of 0 shows the danmu_collected icon and anything else shows
        // danmu_collect; onClick uses the same 0 test to choose between adding and deleting.
        if (mActivity instanceof DetailActivity) {
            if (((DetailActivity) mActivity).collect == 0) {
                imgDanmuColl.setImageResource(R.drawable.danmu_collected);
            } else {
                imgDanmuColl.setImageResource(R.drawable.danmu_collect);
            }

            if (!((DetailActivity) mActivity).isOpenBarrage) {
                imgDanmuEdit.setVisibility(View.GONE);
            } else {
                imgDanmuEdit.setVisibility(View.VISIBLE);
            }
        } else {
            if (!((LiveDetailActivity) mActivity).isOpenBarrage) {
                imgDanmuEdit.setVisibility(View.GONE);
            } else {
                imgDanmuEdit.setVisibility(View.VISIBLE);
            }

            // Live pages hide the collect button and its label with INVISIBLE rather than GONE, so
            // they keep their layout space.
            imgDanmuColl.setVisibility(View.INVISIBLE);
            contextView.findViewById(R.id.danmu_collect_word).setVisibility(View.INVISIBLE);
        }


        danMakuSetting();

        imgDanmuShare.setOnClickListener(this);
        imgDanmuColl.setOnClickListener(this);
        imgDanmuEdit.setOnClickListener(this);
        imgDanmuOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button delegates to the host activity or fragment. This view only adjusts its own
        // icons and visibility.
        switch (v.getId()) {
            //分享
            case R.id.danmu_share:
                if (mActivity instanceof DetailActivity) {
                    ((DetailActivity) mActivity).shareDialog();
                } else {
                    ((LiveDetailActivity) mActivity).shareDialog();
                }
                break;

            //收藏
            case R.id.danmu_collect:
                // Collecting works only on DetailActivity. On a live page the button is invisible
                // and a click does nothing.
                if (mActivity instanceof DetailActivity) {
                    if (((DetailActivity) mActivity).collect == 0) {
                        ((DetailActivity) mActivity).addVideoCollect();
                    } else {
                        ((DetailActivity) mActivity).deleteVideoCollect();
                    }
                }
                break;

            //弹幕开关
            case R.id.danmu_open:
                // Flips the activity's isOpenBarrage flag, shows the edit button only while
                // danmaku are on, and asks the activity to show the hint. The hint is hidden again
                // 1000 ms later through mHandler.
                if (mActivity instanceof DetailActivity) {
                    if (((DetailActivity) mActivity).isOpenBarrage) {
                        ((DetailActivity) mActivity).isOpenBarrage = false;
                        imgDanmuEdit.setVisibility(View.GONE);
                    } else {
                        ((DetailActivity) mActivity).isOpenBarrage = true;
                        imgDanmuEdit.setVisibility(View.VISIBLE);
                    }
                    ((DetailActivity) mActivity).barrageHintVisible();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((DetailActivity) mActivity).barrageHintGone();
                        }
                    }, 1000);
                } else if (mActivity instanceof LiveDetailActivity) {
                    if (((LiveDetailActivity) mActivity).isOpenBarrage) {
                        ((LiveDetailActivity) mActivity).isOpenBarrage = false;
                        imgDanmuEdit.setVisibility(View.GONE);
                    } else {
                        ((LiveDetailActivity) mActivity).isOpenBarrage = true;
                        imgDanmuEdit.setVisibility(View.VISIBLE);
                    }

                    ((LiveDetailActivity) mActivity).barrageHintVisible();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LiveDetailActivity) mActivity).barrageHintGone();
                        }
                    }, 1000);
                }
                break;

            //编辑
            case R.id.danmu_edit:
                // Editing needs both the login flag and a positive userId. Otherwise the fragment,
                // cast to BaseFragment, opens the sign-in action.
                if (App.isLogin && App.userId > 0) {
                    if (mFragment instanceof PlayerFrag) {
                        ((PlayerFrag) mFragment).showEditDanmaku();
                    } else if (mFragment instanceof LivePlayerFrag) {
                        ((LivePlayerFrag) mFragment).showEditDanmaku();
                    }
                } else {
                    ((BaseFragment) mFragment).startActivity(Action.getActionName(Action.OPEN_USER_SIGN_IN), null);
                }
                break;
        }
    }

    /**
     * Builds the shared DanmakuContext used by every prepare call in mHandler, and wires the view
     * callback that starts playback once preparing finishes.
     */
    private void danMakuSetting() {
        // 滚动弹幕最大显示3行
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Right-to-left scrolling danmaku are limited to three rows on screen. Other types are
        // left at the library default.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // A true value for a type is handed to preventOverlapping, so scrolling and top-fixed
        // danmaku are kept from drawing over each other.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        // Uses a stroked style of width 3, merges duplicate texts, scrolls 1.2 times faster and
        // scales text by 1.6. The field initialiser for mCacheStufferAdapter runs before the
        // constructor body, so it is already set when this runs.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(true).setScrollSpeedFactor(1.2f).setScaleTextSize(1.6f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter);  // 图文混排使用SpannedCacheStuffer

        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                    Log.d(TAG, "drawingFinished ");
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                    Log.d(TAG, "弹幕：" + danmaku.text.toString());
                }

                @Override
                public void prepared() {
                    Log.d(TAG, "prepared ");
                    // prepare is triggered from messages 105 and 106. Starting here means playback
                    // begins only after the parser's data is loaded, never before.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.showFPS(false);
            // Drawing-cache mode lets each danmaku be rendered once to a cache and reused on each
            // frame.
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * With a null stream, returns a parser that yields an empty Danmakus, so the view can still be
     * prepared and accept danmaku added live.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        // The AcFun loader expects a JSON array whose items carry a "c" field and an "m" text
        // field, which is the shape message 106 builds.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            // On malformed data the error is only logged and parsing continues with whatever the
            // loader holds.
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new AcFunDanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * The library calls prepareDrawing before it caches a danmaku's drawing. This is where an
     * image can be swapped into a danmaku's text.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Only danmaku whose text is already Spanned are touched. Plain-string danmaku from
            // this class pass through unchanged.
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要需要更新弹幕
                // FIXME 这里只是简单启个线程来加载远程url图片，请使用你自己的异步线程池，最好加上你的缓存池
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // The first image that downloads successfully is kept in mDrawable and
                        // reused, so later danmaku skip the network. Threads that start before
                        // that download completes each fetch it themselves.
                        Drawable drawable = mDrawable;
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                mDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        if (drawable != null) {
                            // Bounds of 100 by 100 pixels are set before the drawable goes into an
                            // ImageSpan, since the span measures itself from those bounds.
                            drawable.setBounds(0, 0, 100, 100);
                            danmaku.text = createSpannable(drawable);
                            if (mDanmakuView != null) {
                                // Invalidating makes the view re-measure and redraw this danmaku
                                // with its new spanned text.
                                mDanmakuView.invalidateDanmaku(danmaku, false);
                            }
                            return;
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    /**
     * Codes handled: 1000 adds one sent comment, 1016 shows the muted toast, 105 prepares an empty
     * view, and 106 prepares the view from mBarrageData.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The bundle keys match the ones sendDanmakuData puts in both its success and
                // error branches.
                case 1000: //添加弹幕
                    if (msg.getData() != null) {
                        boolean isLive = msg.getData().getBoolean("isLive");
                        String bulleContent = msg.getData().getString("bulleContent");
                        String colorId = msg.getData().getString("colorId");
                        addDanmaku(isLive, bulleContent, colorId);
                    }
                    break;

                case 1016:
                    ToastUtils.show(mActivity, "您已被禁言");
                    break;

                // Used for empty or failed fetches, and for live pages before their comments are
                // added one at a time.
                case 105:
                    mParser = createParser(null);

                    if (mDanmakuView != null) {
                        mDanmakuView.prepare(mParser, mDanmakuContext);
                    }
                    break;
                // mBarrageData must be filled before this message is sent; getDanmakuData does
                // this just before sending 106.
                case 106:
                    InputStream in = null;
                    try {
                        JSONArray jsonArray = new JSONArray();

                        for (int i = 0; i < mBarrageData.size(); i++) {
                            JSONObject item = new JSONObject();
                            String color;
                            // Color ids may arrive with or without a leading '#', and parseColor
                            // needs it. For example, "ff0000" becomes "#ff0000".
                            if (mBarrageData.get(i).getColorId().indexOf("#") != -1) {
                                color = mBarrageData.get(i).getColorId();
                            } else {
                                color = "#" + mBarrageData.get(i).getColorId();
                            }

                            // For example, bulleTime 30 and color "#ff0000" with no barrage config
                            // give c = "30,-65536,1,24": the time, the ARGB colour as an int, the
                            // constant 1, then the font size.
                            String c = mBarrageData.get(i).bulleTime + "," + Color.parseColor(color) + "," + 1 + ",";
                            c += (App.barrageConf == null ? 24 : App.barrageConf.getFullScreenFontSize());
                            item.put("c", c);
                            item.put("m", mBarrageData.get(i).bulleContent);
                            jsonArray.put(item);
                        }

                        Log.d(TAG, "jsonArray----->" + jsonArray.toString());
                        in = org.apache.commons.io.IOUtils.toInputStream(jsonArray.toString(), "UTF-8");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // If the string-to-stream conversion threw, in is still null, and createParser
                    // falls back to an empty parser.
                    mParser = createParser(in);

                    if (mDanmakuView != null) {
                        mDanmakuView.prepare(mParser, mDanmakuContext);
                    }
                    break;
            }
        }
    };

    /**
     * The placeholder word "bitmap" is fully covered by the ImageSpan, so the picture is drawn in
     * its place and the appended text follows it.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        // The background span covers the whole builder, image included. INCLUSIVE_INCLUSIVE makes
        // text inserted at either end inherit it.
        spannableStringBuilder.setSpan(
                new BackgroundColorSpan(Color.parseColor("#8A2233B1")),
                0,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Renders danmaku with extra padding, with no stroke, and over a background drawn in a colour
     * with zero alpha.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding is set before super.measure so the measured paintWidth and paintHeight
            // include it.
            danmaku.padding = DisplayUtils.getValue(8);
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Colour 0 is fully transparent. The rectangle is inset by 2 pixels from each edge of
            // the measured danmaku area.
            paint.setColor(0);
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }
    }

    /**
     * Shows the control buttons. The toggle icon and edit button follow the activity's current
     * isOpenBarrage flag, so they match any toggle made elsewhere.
     */
    public void setVisibView() {
        if (mActivity instanceof DetailActivity) {
            imgDanmuColl.setVisibility(View.VISIBLE);
            contextView.findViewById(R.id.danmu_collect_word).setVisibility(View.VISIBLE);
            if (((DetailActivity) mActivity).isOpenBarrage) {
                imgDanmuEdit.setVisibility(View.VISIBLE);
                imgDanmuOpen.setImageResource(R.drawable.danmu_open);
            } else {
                imgDanmuEdit.setVisibility(View.GONE);
                imgDanmuOpen.setImageResource(R.drawable.danmu_close);
            }
        } else {
            if (((LiveDetailActivity) mActivity).isOpenBarrage) {
                imgDanmuEdit.setVisibility(View.VISIBLE);
                imgDanmuOpen.setImageResource(R.drawable.danmu_open);
            } else {
                imgDanmuEdit.setVisibility(View.GONE);
                imgDanmuOpen.setImageResource(R.drawable.danmu_close);
            }
        }
        imgDanmuShare.setVisibility(View.VISIBLE);
        imgDanmuOpen.setVisibility(View.VISIBLE);
    }

    /**
     * Share, toggle and edit are removed from layout with GONE, while collect and its label only
     * turn INVISIBLE.
     */
    public void setInvisibView() {
        if (mActivity instanceof DetailActivity) {
            imgDanmuColl.setVisibility(View.INVISIBLE);
            contextView.findViewById(R.id.danmu_collect_word).setVisibility(View.INVISIBLE);
        }
        imgDanmuShare.setVisibility(View.GONE);
        imgDanmuOpen.setVisibility(View.GONE);
        imgDanmuEdit.setVisibility(View.GONE);
    }

    /**
     * Changes only the toggle icon. Showing or hiding the danmaku is done in barrageHintVisible.
     */
    public void isOpenDanmaku(boolean isOpen) {
        if (isOpen) {
            imgDanmuOpen.setImageResource(R.drawable.danmu_open);
        } else {
            imgDanmuOpen.setImageResource(R.drawable.danmu_close);
        }
    }

    /**
     * The view is shown and resumed when danmaku are turned on, and paused and hidden when turned
     * off. These calls run only when the hint view exists.
     */
    public void barrageHintVisible(boolean isOpen) {
        isOpenDanmaku(isOpen);
        if (tv_barrage_hint != null) {
            tv_barrage_hint.setVisibility(View.VISIBLE);
            if (isOpen) {
                tv_barrage_hint.setText("已开启弹幕");
                mDanmakuView.show();
                mDanmakuView.resume();
            } else {
                tv_barrage_hint.setText("已关闭弹幕");
                mDanmakuView.pause();
                mDanmakuView.hide();
            }
        }
    }

    public void barrageHintGone() {
        if (tv_barrage_hint != null) {
            tv_barrage_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the four known result strings to an icon and a toast; any other string is ignored. A
     * successful add shows danmu_collect, the icon that initViewView uses for a non-zero collect.
     */
    public void upDateRepsonse(String response) {
        if (response.equals("addVideoCollect")) {
            Lg.i("adddd", "addVideoCollect");
            imgDanmuColl.setImageResource(R.drawable.danmu_collect);
            ToastUtils.show(mActivity, "收藏成功");
        } else if (response.equals("deleteLocalCollect")) {
            imgDanmuColl.setImageResource(R.drawable.danmu_collected);
            ToastUtils.show(mActivity, "取消收藏成功");
        } else if (response.equals("addVideoCollectError")) {
            imgDanmuColl.setImageResource(R.drawable.danmu_collected);
            ToastUtils.show(mActivity, "收藏失败");
        } else if (response.equals("deleteLocalCollectError")) {
            imgDanmuColl.setImageResource(R.drawable.danmu_collect);
            ToastUtils.show(mActivity, "取消收藏失败");
        }
    }

    /**
     * The danmaku is marked live and stamped with the view's current time, so it is shown at once
     * instead of waiting for a timeline position.
     */
    private void addDanmaku(boolean islive, String string, String color) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = string;
        danmaku.padding = 5;
        // 127 is the highest priority value for a byte field, given so filters are less likely to
        // hide a user's own comment.
        danmaku.priority = 127;  // 可能会被各种过滤器过滤并隐藏显示，所以提高等级
        danmaku.isLive = true;
        danmaku.time = mDanmakuView.getCurrentTime();
        danmaku.textSize = App.barrageConf == null ? 24 : App.barrageConf.getFullScreenFontSize();
        try {
            // A null or unparsable colour throws inside the try, and the danmaku falls back to
            // white.
            danmaku.textColor = Color.parseColor(color.indexOf("#") != -1 ? color : "#" + color);
        } catch (Exception e) {
            e.printStackTrace();
            danmaku.textColor = Color.parseColor("#ffffff");
        }
        danmaku.textShadowColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Feeds the fetched live comments into the view one at a time, spread across one minute,
     * taking each from the head of the list.
     */
    private void addLiveDanmakus(final List<BarrageData> barrageDatas) {

        if (barrageDatas != null && barrageDatas.size() > 0) {
            // The tick interval is 60000 ms divided by the count, using integer division. For 4
            // comments it is 15000 ms, so one comment is added about every 15 seconds.
            CountDownTimer msgTimer = new CountDownTimer(60 * 1000, 60 * 1000 / barrageDatas.size()) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (barrageDatas.size() > 0) {
                        Log.d(TAG, "addLiveDanmakus: " + JSON.toJSONString(barrageDatas.get(0)));
                        addDanmaku(true, barrageDatas.get(0).getBulleContent(), barrageDatas.get(0).getColorId());
                        // Removing the head consumes the list passed in. Once it is empty,
                        // remaining ticks add nothing.
                        barrageDatas.remove(0);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            msgTimer.start();
        }
    }

    /*
     *@msg 发送弹幕内容
     */
    public void sendDanmakuData(final boolean isLive, final long contentId, final String bulleContent, final String colorId, final long bulleTime) {
        // The body combines the comment with identity and channel fields read from App, and the
        // token is included for authentication on the server.
        JSONObject js_request = new JSONObject();
        js_request.put("epgId", App.hostEpgId);
        js_request.put("contentId", contentId);
        js_request.put("bulleContent", bulleContent);
        js_request.put("colorId", colorId);
        js_request.put("token", App.tokenId);
        js_request.put("userId", App.userId);
        js_request.put("bulleTime", bulleTime);
        js_request.put("chnId", Long.valueOf(App.channelId));
        js_request.put("tId", App.publicTID);
        js_request.put("projectId", Long.valueOf(App.projId));
        String url;
        // Video and live comments are posted to different paths on the same comment server.
        if (!isLive) {
            url = Utils.getUrl(App.commentUrl, "/barrage/video");
        } else {
            url = Utils.getUrl(App.commentUrl, "/barrage/live");
        }

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 以json形式提交参数
        params.setBodyContent(js_request.toString());

        Log.d(TAG, "sendDanmakuData url--->" + params.getUri());
        // 日志中不输出token
        JSONObject logRequest = (JSONObject) js_request.clone();
        logRequest.remove("token");
        Log.d(TAG, "sendDanmakuData params--->" + logRequest.toJSONString());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "sendDanmakuData onSuccess------>" + result);
                BarrageBean barrageBean = JSON.parseObject(result, BarrageBean.class);
                // Code "1016" means the user is muted: a toast is shown and the comment is not
                // drawn. Every other response code draws the comment locally through message 1000.
                if ("1016".equals(barrageBean.getCode())) {
                    //跳弹吐司
                    mHandler.sendEmptyMessage(1016);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLive", isLive);
                    bundle.putString("bulleContent", bulleContent);
                    bundle.putString("colorId", colorId);
                    message.setData(bundle);
                    message.what = 1000;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d(TAG, "sendDanmakuData onError------>" + ex);
                // A failed request still draws the comment locally, so the sender sees their text
                // even if the server never stored it.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLive", isLive);
                bundle.putString("bulleContent", bulleContent);
                bundle.putString("colorId", colorId);
                message.setData(bundle);
                message.what = 1000;
                mHandler.sendMessage(message);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d(TAG, "sendDanmakuData onCancelled------>");
            }

            @Override
            public void onFinished() {
                Log.d(TAG, "sendDanmakuData onFinished------>");
            }
        });
    }

    /*
     *@msg 接收弹幕内容
     */
    public void getDanmakuData(int videoTime, int barrage_type) {
        // For video, videoTime is the fourth path segment after the fixed segments 0 and 100000.
        // For live, the path carries the stream start time, barrage_type and videoTime.
        Log.d(TAG, "getDanmakuData--------》》》》》》》》》》》");
        String url = null;
        if (mFragment instanceof PlayerFrag) {
            url = Utils.getUrl(App.commentUrl, "/barrage/video/" + ((PlayerFrag) mFragment).getVid() + "/" + "0" + "/" + "100000" + "/" + videoTime);  //获取弹幕地址
        } else if (mFragment instanceof LivePlayerFrag) {
            url = Utils.getUrl(App.commentUrl, "/barrage/live/" + ((LivePlayerFrag) mFragment).getVid() + "/" + ((LivePlayerFrag) mFragment).getStartTime() + "/" + barrage_type + "/" + videoTime);
        }
        Log.d(TAG, "url-------->" + url);

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 以json形式提交参数
        // epgId goes as a request parameter on the GET, not in a body.
        params.addParameter("epgId", App.hostEpgId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String resutl) {
                Log.d(TAG, "getDanmakuData-------->" + resutl);
                BarrageBean barrageBean = JSON.parseObject(resutl, BarrageBean.class);

                // A null bean or an empty data list still prepares an empty view through 105, so
                // the view starts and can show comments the user adds.
                if (barrageBean == null) {
                    Log.d(TAG, "barrageBean is null mHandler.sendEmptyMessage(105);");
                    mHandler.sendEmptyMessage(105);
                    return;
                } else if (barrageBean.getData() == null || barrageBean.getData().size() <= 0) {
                    Log.d(TAG, "mBarrageData is null mHandler.sendEmptyMessage(105);");
                    mHandler.sendEmptyMessage(105);
                    return;
                }

                if (mFragment instanceof PlayerFrag) {
                    if (mBarrageData == null) {
                        mBarrageData = new ArrayList<>();
                    }

                    Log.d(TAG, "mHandler.sendEmptyMessage(106);");
                    // The list is refilled before 106 is sent, because the handler reads
                    // mBarrageData when it builds the JSON.
                    mBarrageData.clear();
                    mBarrageData.addAll(barrageBean.getData());
                    mHandler.sendEmptyMessage(106);
                } else {
                    Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>addLiveDanmakus");
                    // The view is prepared empty first, so it starts and shows the live danmakus added on top.
                    mHandler.sendEmptyMessage(105);
                    addLiveDanmakus(barrageBean.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the view is still prepared empty.
                mHandler.sendEmptyMessage(105);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Releases the DanmakuView and sets the field to null. Code paths that check mDanmakuView for
     * null then skip it after this call.
     */
    public void onDestary() {

        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

}
