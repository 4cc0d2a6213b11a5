/*
 * Shows a screening screen whose title names the current channel and whose body is a
 * ListTypeOneNewFragment. On create it reads the subject from the intent, attaches the fragment
 * and requests the channel list. The network callbacks post message codes to mHandler, which
 * resolves the current channel, builds the channel picker and has the fragment load its data. A
 * picker choice is held in pending fields and applied 500 ms later through the same handler, so
 * the picker only exists once the list has loaded.
 */
package cn.melmerex.ott.ui.screening;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ChinalBean;
import cn.melmerex.ott.config.CacheConfig;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.screening.fragment.ListTypeOneNewFragment;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;
import cn.melmerex.ott.widgets.pickerview.listener.CustomListener;
import cn.melmerex.ott.widgets.pickerview.view.OptionsPickerView;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class ScreenNewActivity extends BaseActivity implements View.OnClickListener {

    private static String                TAG                   = ScreenNewActivity.class.getName();
    //当前选中频道的游标位置
    private int                          chinalSelectPosition  = 0;
    private RelativeLayout               rlToplayout;
    private RelativeLayout               rlTypeLayout;
    private RelativeLayout               rlTypeOneLayout;
    private ImageView                    ivTitleBack;
    //频道列表
    private ImageView                    ivTitleChinl;
    private TextView                     tvTitle;

    public LayoutInflater                inflater;
    //筛选
    private OptionsPickerView            pvCustomOptions;
    //列表频道类型
    private BaseFragment                 listMenuFragment;
    /**
     * Channel entries from the last successful response; null until onSuccess stores a non-empty
     * list, then read by getChinalData and the picker listener.
     */
    private List<ChinalBean.DataBean>    chinalDataList;

    /**
     * Message codes for mHandler: the channel request sends CHANNELS_FAILED or CHANNELS_LOADED,
     * and the picker listener sends APPLY_PICKED_CHANNEL after a 500 ms delay.
     */
    private static final int             CHANNELS_FAILED       = 1000;
    private static final int             CHANNELS_LOADED       = 1001;
    private static final int             APPLY_PICKED_CHANNEL  = 1002;

    /**
     * Pending picker choice, written by the picker listener and consumed by getChinalSelect; the
     * name stays empty until something is picked, or when the picked entry was null.
     */
    private String                       tvChinalCenterString  = "";
    private int                          pickedSubjectId;

    //传递过来的参数
    public String                        subjectName;
    public int                           subjectId;
    public int                           epgID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);
        inflater = LayoutInflater.from(this);
        setUI();
    }

    private void setUI() {
        // Intent extras are read first so subjectId and subjectName are set before the channel
        // list can arrive.
        getIntentParams();
        rlToplayout = findViewById(R.id.rl_screening_title_layout);
        ViewUtils.setViewLayoutParams(rlToplayout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getValue(60));
        tvTitle = findViewById(R.id.tv_screening_title_view);
        tvTitle.setVisibility(View.VISIBLE);
        ivTitleBack = findViewById(R.id.iv_screening_title_back_view);
        ivTitleBack.setOnClickListener(this);

        ivTitleChinl = findViewById(R.id.iv_screening_title_chinal_view);
        ivTitleChinl.setOnClickListener(this);


        rlTypeLayout = findViewById(R.id.rl_screening_type_layout);
        rlTypeOneLayout = findViewById(R.id.rl_screening_type_one_layout);
        initFragment();
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras, subjectId defaults to 0 and subjectName stays null; getChinalData
            // later replaces subjectId with the id of the matched or first channel.
            subjectId = intent.getIntExtra("subject_id", 0);
            subjectName = intent.getStringExtra("subject_name");
            // Integer.parseInt throws NumberFormatException unless App.hostEpgId is a decimal
            // integer string.
            epgID = Integer.parseInt(App.hostEpgId);
        }
    }

    /**
     * 加载Fragment
     */
    private void initFragment() {
        // The request only reports back through mHandler, so getChinalData runs in a later
        // message, after commit() below has been called on this transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //获取频道数据
        requestHomeNavigationList();
        ViewUtils.setViewVisibility(ivTitleChinl, true);
        ViewUtils.setViewVisibility(rlTypeLayout, false);
        ViewUtils.setViewVisibility(rlTypeOneLayout, true);
        // Kept in listMenuFragment because the handler later casts it to ListTypeOneNewFragment to
        // call initData.
        listMenuFragment = ListTypeOneNewFragment.newInstance(null);
        transaction.replace(R.id.rl_screening_type_one_layout, listMenuFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screening_title_back_view:
                finish();
                break;
            case R.id.iv_screening_title_chinal_view:
                // The picker is built only after CHANNELS_LOADED, so taps on the channel icon
                // before that, or after a failed request, do nothing.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
        }

    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on the main looper; network results and the delayed picker choice pass through here before
     * touching views.
     */
    private Handler mHandler                 = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            Lg.i(TAG, msg.what + "..... msg what");
            switch (msg.what) {
                case CHANNELS_FAILED:
                    Lg.i(TAG, "请求频道列表数据错误");
                    break;
                case CHANNELS_LOADED:
                    getChinalData();
                    break;

                case APPLY_PICKED_CHANNEL:
                    getChinalSelect(true);
                    break;


            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes an open picker instead of leaving the activity; other keys, or Back with the
        // picker hidden, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvCustomOptions != null && pvCustomOptions.isShowing()) {
            pvCustomOptions.dismiss();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * PickView点击事件，
     */
    private void getChinalSelect(boolean apply) {
        // Applies the pending picker choice; apply false leaves the title, subjectId and list
        // untouched.
        if (apply) {
            String tvTitleString = tvTitle.getText().toString();
            if (!StringUtils.isEmpty(tvTitleString) && !StringUtils.isEmpty(tvChinalCenterString)) {
                // Switches only when the chosen name differs from the current title; pickedSubjectId
                // then stays -1 until the next selection.
                if (!tvTitleString.equals(tvChinalCenterString)) {
                    tvTitle.setText(tvChinalCenterString);
                    subjectId = pickedSubjectId;
                    ((ListTypeOneNewFragment) listMenuFragment).initData();
                    pickedSubjectId = -1;
                }

            } else {
                // Reached when the title or the pending name is empty, and only the text changes:
                // an empty title and a pick of "News" sets the title to "News" and reloads the
                // list while subjectId keeps its old value, and a null picked entry leaves the
                // pending name empty and clears a non-empty title.
                if (!tvTitleString.equals(tvChinalCenterString)) {
                    tvTitle.setText(tvChinalCenterString);
                    ((ListTypeOneNewFragment) listMenuFragment).initData();
                }
            }


        }
    }

    public void requestHomeNavigationList() {
        // Fetches the channel list with the half-hour cache setting; both callbacks only store
        // data and post a message code, leaving every view change to mHandler.
        HttpRequest.getInstance().excute("getChannelList", App.epgUrl, App.hostEpgId, CacheConfig.cache_half_hour, new SimpleHttpResponseListener<ChinalBean>() {
            @Override
            public void onSuccess(ChinalBean response) {
                Lg.i(TAG, "getHomeNavigationList response: " + JSON.toJSONString(response));
                // A missing or empty data list counts as failure, so CHANNELS_LOADED is only sent
                // with a non-empty chinalDataList.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    chinalDataList = response.getData();
                    if (chinalDataList != null && chinalDataList.size() > 0) {
                        mHandler.sendEmptyMessage(CHANNELS_LOADED);
                    } else {
                        mHandler.sendEmptyMessage(CHANNELS_FAILED);
                    }
                } else {
                    mHandler.sendEmptyMessage(CHANNELS_FAILED);
                }
            }

            @Override
            public void onError(String error) {
                Lg.i(TAG, "getHomeNavigationList onError" + (error == null ? "" : error));
                mHandler.sendEmptyMessage(CHANNELS_FAILED);
            }
        });
    }

    private void getChinalData() {
        if (chinalDataList != null && chinalDataList.size() > 0) {
            // Finds the first entry whose name equals subjectName; without a match
            // chinalSelectPosition keeps its previous value, 0 on the first load. With entries A,
            // B, C and subjectName "B", the position becomes 1, the title shows "B" and subjectId
            // becomes B's id, replacing the intent's value.
            for (int i = 0; i < chinalDataList.size(); i++) {
                Lg.i(TAG, "getChinalData: " + i + " " + subjectId + " " + chinalDataList.get(i).getSubjectId());
                if (chinalDataList.get(i) != null && subjectName.equals(chinalDataList.get(i).getName())) {
                    chinalSelectPosition = i;
                    break;
                }
            }
            if (chinalDataList.get(chinalSelectPosition) != null) {
                tvTitle.setText(chinalDataList.get(chinalSelectPosition).getName());
                subjectId = chinalDataList.get(chinalSelectPosition).getSubjectId();
            }
        }
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first wheel index picks the channel; the other two indices are ignored.
                if (chinalDataList != null && chinalDataList.size() > 0 && chinalDataList.get(options1) != null) {
                    tvChinalCenterString = chinalDataList.get(options1).getName();
                    pickedSubjectId = chinalDataList.get(options1).getSubjectId();
                } else {
                    tvChinalCenterString = "";
                }
                // The choice is applied 500 ms later through APPLY_PICKED_CHANNEL, not inside the
                // picker callback.
                mHandler.sendEmptyMessageDelayed(APPLY_PICKED_CHANNEL, 500);
            }

        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // Submit calls returnData before dismissing; cancel calls getChinalSelect(false),
                // which changes nothing, and queues no APPLY_PICKED_CHANNEL.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getChinalSelect(false);
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setSelectOptions(chinalSelectPosition, 0, 0)
                .setCyclic(true, false, false)
                .isDialog(false)
                .build();
        // The first wheel starts at the resolved channel and is the only cyclic one; once the list
        // is set, the fragment loads data for the subjectId chosen above.
        pvCustomOptions.setPicker(chinalDataList);
        ((ListTypeOneNewFragment) listMenuFragment).initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every message already queued, including a pending APPLY_PICKED_CHANNEL, so none of
        // them runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
