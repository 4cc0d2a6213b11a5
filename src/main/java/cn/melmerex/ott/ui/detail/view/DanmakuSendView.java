/*
 * Provides a panel for writing and sending danmaku (bullet comments) on a detail screen. It
 * inflates `danmaku_send` into itself and caps the input field at 20 characters. It wires a
 * horizontal colour picker and a grid of quick phrases, and `selectType` switches between the
 * keyboard, colour and phrase areas. A global layout listener measures the soft keyboard from the
 * window's visible frame and sizes all three areas to that height. Sends go through
 * `OnAddDanmakuListener` as text plus a colour string taken from
 * `App.barrageColorList[mPosition]`; the listener also gets `(null, null)` when the keyboard drops
 * while in keyboard mode.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.detail.LiveDetailActivity;
import cn.melmerex.ott.ui.detail.adapter.DanmakuTextColorAdapter;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;

import java.util.ArrayList;

/**
 * description：点播详情发弹幕view
 */
public class DanmakuSendView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set by casting the constructor's context, so this view can only be created with an
     * `Activity` context; any other context fails with `ClassCastException` in `init`.
     */
    private Activity mContext;
    private View contextView;
    private static final String TAG = "DanmakuSendView";
    private ImageView danmu_color;
    private ImageView danmu_shortcut_leave;
    private EditText edt_danmaku;
    private Button btn_danmaku_send;
    private FlowLayoutView flv_shortcut;
    private RelativeLayout rl_edit_keyboard;
    private LinearLayout rl_edit_color;
    private LinearLayout rl_edit_shortcut;
    private LinearLayout ll_danmu_send;
    private RecyclerView rcl_text_color;

    /**
     * 0 means text input with the keyboard, 1 the colour area, 2 the phrase area. The layout
     * listener only treats a shrinking keyboard as closing the panel while this is 0.
     */
    private int selectType = 0;  //选择类型

    private OnAddDanmakuListener onAddDanmakuListener;
    /**
     * Index into `App.barrageColorList`; it stays 0, the first colour, until a colour is tapped,
     * and is read at send time by both the send button and the phrase taps.
     */
    private int mPosition = 0;

    public DanmakuSendView(Context context) {
        super(context);
        init(context);
    }

    public DanmakuSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = (Activity) context;
        // In the layout editor nothing is inflated, so every view field, including `view`, stays
        // null.
        if (!isInEditMode()) {
            contextView = LayoutInflater.from(mContext).inflate(R.layout.danmaku_send, this, true);
            initView();
        }
    }

    private View view;

    private void initView() {
        // 弹幕布局顶部shortcut_leave
        danmu_color = contextView.findViewById(R.id.danmu_color);
        danmu_shortcut_leave = contextView.findViewById(R.id.danmu_shortcut_leave);
        // 布局中间输入弹幕
        edt_danmaku = contextView.findViewById(R.id.edt_danmu);
        edt_danmaku.setTextColor(Color.parseColor(App.barrageColorList[mPosition]));
        // 发送弹幕按钮
        btn_danmaku_send = contextView.findViewById(R.id.btn_danmaku_send);
        // 快捷语区
        flv_shortcut = contextView.findViewById(R.id.flv_shortcut);
        // 发送部分
        ll_danmu_send = contextView.findViewById(R.id.ll_danmu_send);
        // 软键盘
        rl_edit_keyboard = contextView.findViewById(R.id.rl_edit_keyboard);
        // 颜色选择框
        rl_edit_color = contextView.findViewById(R.id.rl_edit_color);
        // 快捷语区
        rl_edit_shortcut = contextView.findViewById(R.id.rl_edit_shortcut);
        // 底部透明区域
        view = contextView.findViewById(R.id.view);
        //横向滑动的弹幕颜色列表
        rcl_text_color = contextView.findViewById(R.id.rcl_text_color);
        adapter = new DanmakuTextColorAdapter(mContext);
        adapter.onDanmakuTextColorListener(new DanmakuTextColorAdapter.OnDanmakuTextColorListener() {
            @Override
            public void onClick(View view, int position) {
                // Records the chosen index, then has the adapter highlight it and recolours the
                // typed text so it matches what will be sent.
                mPosition = position;
                adapter.setSelectPosition(position);
                edt_danmaku.setTextColor(Color.parseColor(App.barrageColorList[position]));
            }
        });
        rcl_text_color.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcl_text_color.addItemDecoration(new DanmakuTextColorItemDecoration(48));
        rcl_text_color.setLayoutManager(manager);
        // Must run after all `findViewById` calls above, since it registers this view as click
        // listener on those fields.
        setOnClick();

        edt_danmaku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 25 characters, for example, is cut to the first 20 with the cursor at
                // the end. The resulting `setText` fires this callback again with length 20, which
                // fails the check, so it does not loop.
                if (s.length() > 20) {
                    edt_danmaku.setText(s.toString().substring(0, 20));
                    edt_danmaku.setSelection(20);
                    ToastUtils.show(mContext, "最多输入20个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs on every layout pass, which is how keyboard opening and closing is detected.
        edt_danmaku.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                View decorView = mContext.getWindow().getDecorView();
                Rect r = new Rect();

                decorView.getWindowVisibleDisplayFrame(r);
                // Height of the part of the window not covered; the decor height minus this is
                // taken as the keyboard. For example, decor 1920 and visible frame 0..1080 give
                // 840.
                int displayHight = r.bottom - r.top;
                //获取屏幕的高度
                int screenHeight = decorView.getHeight();
                //获取键盘高度
                int softHeight = screenHeight - displayHight;
                Lg.i(TAG, "****************屏幕整体高度：" + screenHeight);
                Lg.i(TAG, "屏幕可见高度：" + displayHight);
                Lg.i(TAG, "软键盘高度：" + softHeight);
                // `keyboardHeight` starts at 0. When the keyboard opens, 840 is not below 0, so
                // the else branch stores 840 and resizes the areas. When it later closes, 0 < 840.
                // In mode 0 this resets the height to 0 and notifies with nulls. In modes 1 and 2
                // the keyboard was hidden deliberately, so the height is kept and the panels stay
                // sized.
                if (softHeight < keyboardHeight) {
                    if (selectType == 0) {
                        Lg.d(TAG, "keyboardHeight -----2------>" + softHeight);
                        keyboardHeight = 0;
                        if (null != onAddDanmakuListener) {
                            onAddDanmakuListener.addDanmaku(null, null);
                        }
                    }
                } else if (keyboardHeight <= 0) {
                    // Equal to `softHeight`; a result of 0 with no keyboard leaves the layout
                    // untouched.
                    keyboardHeight = screenHeight - displayHight;
                    if (keyboardHeight > 0) {
                        setSoftHeight();
                    }
                    Lg.i(TAG, "当前显示内容：" + selectType);
                }
            }
        });
        initShortcutData();
    }

    /**
     * 设置快捷语
     */
    private void initShortcutData() {
        // When the list is missing or empty, a new list with six built-in phrases is put into the
        // shared App.barrageConf. Later instances therefore find it non-empty and don't add them
        // again.
        if(App.barrageConf.getDefaultOhraseList() == null || App.barrageConf.getDefaultOhraseList().size() <= 0) {
            App.barrageConf.setDefaultOhraseList(new ArrayList<String>());
            App.barrageConf.getDefaultOhraseList().add("唱得好");
            App.barrageConf.getDefaultOhraseList().add("再来一首");
            App.barrageConf.getDefaultOhraseList().add("我爱你");
            App.barrageConf.getDefaultOhraseList().add("加油加油");
            App.barrageConf.getDefaultOhraseList().add("真棒");
            App.barrageConf.getDefaultOhraseList().add("爱死你了");
        }

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // One `TextView` per stored phrase; it is inflated with `attachToRoot` false so the flow
        // layout adds it itself.
        for (int i = 0; i < App.barrageConf.getDefaultOhraseList().size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.shortcut_text_item,
                    flv_shortcut, false);
            tv.setText(App.barrageConf.getDefaultOhraseList().get(i));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads `mPosition` when tapped, not when the phrase view was built, so the
                    // current colour is used.
                    onAddDanmakuListener.addDanmaku(((TextView) v).getText().toString(), App.barrageColorList[mPosition]);
                }
            });
            flv_shortcut.addView(tv);
        }
    }

    private DanmakuTextColorAdapter adapter;

    /**
     * 点击事件监听
     **/
    private void setOnClick() {
        // Every control is routed into the single `onClick(View)` switch below.
        danmu_color.setOnClickListener(this);
        danmu_shortcut_leave.setOnClickListener(this);
        btn_danmaku_send.setOnClickListener(this);
        edt_danmaku.setOnClickListener(this);
        rl_edit_color.setOnClickListener(this);
        rl_edit_shortcut.setOnClickListener(this);
        rl_edit_keyboard.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmu_color:
                // The guard keeps repeated taps on an already active tab from re-hiding the
                // keyboard and resetting icons.
                if (selectType != 1) {
                    selectType = 1;
                    setSelect(v.getId());
                    danmu_color.setImageResource(R.drawable.danmu_tinge_select);
                    danmu_shortcut_leave.setImageResource(R.drawable.shortcut_leave_unselect);
                }
                break;
            case R.id.danmu_shortcut_leave:
                if (selectType != 2) {
                    selectType = 2;
                    setSelect(v.getId());
                    danmu_shortcut_leave.setImageResource(R.drawable.shortcut_leave_select);
                    danmu_color.setImageResource(R.drawable.danmu_tinge_unselect);
                }
                break;
            // Tapping the text field from a colour or phrase tab goes back to keyboard mode. In
            // keyboard mode it only reopens the keyboard area if that area is hidden.
            case R.id.edt_danmu:
                if (selectType != 0) {
                    // The literal 1 selects the return-to-keyboard case of `setSelect` rather than
                    // a view id.
                    setSelect(1);
                } else {
                    if (rl_edit_keyboard.getVisibility() != View.VISIBLE) {
                        showView();
                        showSoft();
                        rl_edit_keyboard.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btn_danmaku_send:
                String edit = edt_danmaku.getText().toString();
                if (TextUtils.isEmpty(edit)) {
                    ToastUtils.show(mContext, "请输入弹幕内容");
                } else {
                    onAddDanmakuListener.addDanmaku(edt_danmaku.getText().toString(),App.barrageColorList[mPosition]);
                    // Clearing the field leaves it ready for the next message; the empty check
                    // above stops a blank send.
                    edt_danmaku.setText("");
                }
                break;
        }
    }

    /**
     * Accepts a view id of one of the two tab icons, or the literal 1, to restore text input.
     */
    public void setSelect(int id) {
        switch (id) {
            case R.id.danmu_color:
                // The chosen area is already sized to the keyboard height, so it takes the
                // keyboard's place as the keyboard is hidden.
                rl_edit_keyboard.setVisibility(View.GONE);
                rl_edit_shortcut.setVisibility(View.GONE);
                rl_edit_color.setVisibility(View.VISIBLE);
                hideSoft();
                break;
            case R.id.danmu_shortcut_leave:
                rl_edit_keyboard.setVisibility(View.GONE);
                rl_edit_color.setVisibility(View.GONE);
                rl_edit_shortcut.setVisibility(View.VISIBLE);
                hideSoft();
                break;

            case 1:
                // Resets to mode 0 before the keyboard reopens, so a later close is reported by
                // the layout listener.
                selectType = 0;
                edt_danmaku.requestFocus();
                danmu_color.setImageResource(R.drawable.danmu_tinge_unselect);
                danmu_shortcut_leave.setImageResource(R.drawable.shortcut_leave_unselect);
                rl_edit_color.setVisibility(View.GONE);
                rl_edit_shortcut.setVisibility(View.GONE);
                showSoft();
                rl_edit_keyboard.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showView() {
        // Null only when inflation was skipped in edit mode.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideSoft() {
        // Only the two detail activities are handled; in any other host, the call leaves the
        // keyboard as it is.
        if (mContext instanceof DetailActivity) {
            ((DetailActivity) mContext).hideSoft(edt_danmaku);
        } else if (mContext instanceof LiveDetailActivity) {
            ((LiveDetailActivity) mContext).hideSoft(edt_danmaku);
        }
    }

    public void showSoft() {
        if (mContext instanceof DetailActivity) {
            ((DetailActivity) mContext).showSoft(edt_danmaku);
        } else if (mContext instanceof LiveDetailActivity) {
            ((LiveDetailActivity) mContext).showSoft(edt_danmaku);
        }
    }

    /**
     * 0 means not measured or closed. It is written only by the layout listener and read by
     * `setSoftHeight`.
     */
    private int keyboardHeight;    //键盘高度

    /**
     * 调整布局高度
     */
    public void setSoftHeight() {
        //将键盘区、颜色区、快捷语区的高度设为键盘高度
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                keyboardHeight);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                keyboardHeight);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                keyboardHeight);
        // All three areas get the same measured height, so switching between keyboard, colours and
        // phrases keeps the panel height constant.
        rl_edit_keyboard.setLayoutParams(params1);
        rl_edit_color.setLayoutParams(params2);
        rl_edit_shortcut.setLayoutParams(params3);
        // The bottom spacer is hidden and the send row shown only once a keyboard height greater
        // than 0 is known.
        view.setVisibility(View.GONE);
        ll_danmu_send.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the text and colour string to send; both are null when the keyboard closes in
     * keyboard mode.
     */
    public interface OnAddDanmakuListener {
        void addDanmaku(String text, String color);
    }

    /**
     * Phrase taps and the send button call this listener without a null check, so it has to be set
     * before the panel is used.
     */
    public void setOnAddDanmakuListener(OnAddDanmakuListener onAddDanmakuListener) {
        this.onAddDanmakuListener = onAddDanmakuListener;
    }
}
