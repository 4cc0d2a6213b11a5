/*
 * Shows the user's followed persons in a three-column grid and lets them be opened or unfollowed.
 * initData requests the first page of the follow list, and its callbacks post codes to mHandler,
 * which switches between the loading spinner, the grid and the no-data panel. getEdit toggles an
 * edit mode in which tapping an item sends a remote unfollow and drops the item locally instead of
 * opening its detail page. notifyData and PersonAndTableBean events both funnel into one debounced
 * reload through the same handler.
 */
package cn.melmerex.ott.ui.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.RecordListBean;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.HttpResponseListener;
import cn.melmerex.ott.ui.aggregation.bean.PersonAndTableBean;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.detail.bean.RecordBean;
import cn.melmerex.ott.ui.user.UserListInterface;
import cn.melmerex.ott.ui.user.adapter.UserPersonAdapter;
import cn.melmerex.ott.ui.user.view.SpacesItemDecoration;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserPersonFragment extends BaseFragment implements UserListInterface {

    private final String TAG = UserPersonFragment.class.getSimpleName();

    private View root;

    // 加载数据条数,默认值

    private final int NUM = 60;

    private ImageView octv_ivpi;
    private RelativeLayout octv_looding;
    private RecyclerView crv_person;
    private UserPersonAdapter mPersonAdapter;
    /**
     * Replaced wholesale by each successful load and indexed by the adapter's click positions,
     * since the adapter is fed this list on success.
     */
    private List<RecordBean> mRecordList = null;

    private FragmentActivity mContext;
    private boolean isEdit = false;
    private boolean isClick = false;
    private RotateAnimation animation;
    /**
     * Handler message codes; IS_CLICK (0) triggers the debounced reload, and the other two end a
     * load.
     */
    private final int GET_DATA_SUCCESS = 2000;
    private final int GET_DATA_FAILE = 2001;
    private final int IS_CLICK = 0;
    private RelativeLayout rl_person_no_data;

    @Override
    public boolean getEdit() {
        if (mRecordList != null && mRecordList.size() > 0) {
            if (!isEdit) {
                isEdit = true;
            } else {
                isEdit = false;
            }
            mPersonAdapter.setImageVisible(isEdit);
        }
        return isEdit;
    }

    @Override
    public boolean notifyData() {
        // Debounce: calls within the 200 ms window collapse into one reload. isClick is cleared in
        // notifyDataList once the reload starts.
        if (!isClick) {
            isClick = true;
            mHandler.sendEmptyMessageDelayed(IS_CLICK, 200);
        }
        return false;
    }

    /**
     * notify刷新数据
     */
    private void notifyDataList() {
        // Clears the old items before refetching so a failed reload leaves no stale entries behind
        // in this list.
        if (mRecordList != null) {
            mRecordList.clear();
        }
        initData(0, NUM);
        isClick = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.user_person_fragment, container, false);
        initView();
        // Loading starts here, so initView must run first to create the spinner views and the
        // adapter the callbacks use.
        initData(0, NUM);
        return root;
    }

    private void initView() {
        octv_looding = root.findViewById(R.id.octv_looding);
        octv_ivpi = root.findViewById(R.id.octv_ivpi);
        animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);
        rl_person_no_data = root.findViewById(R.id.rl_person_no_data);
        crv_person = root.findViewById(R.id.crv_person);
        mPersonAdapter = new UserPersonAdapter(mContext);
        mPersonAdapter.setPersonAttentionOnItemClickListener(new UserPersonAdapter.PersonAttentionOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The getVideoType value serves as the person's name both for the detail page
                // bundle and for the unfollow request.
                if (!isEdit) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PERSON_NAME", mRecordList.get(position).getVideoType());
                    startActivity(Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE), bundle);
                } else {
                    // The unfollow request reads the item before it is removed; swapping these
                    // steps would unfollow the wrong entry or index past the end.
                    delPersonAttention(mRecordList.get(position).getVideoType());
                    mRecordList.remove(position);
                    mPersonAdapter.notifyDataSetChanged();
                    // Once the last follow is removed, edit mode is left, listeners are told
                    // through EventBus, and the list is refetched from the server.
                    if (mRecordList.size() == 0) {
                        isEdit = false;
                        mPersonAdapter.setImageVisible(false);
                        EventBus.getDefault().post("PERSON_ATTENTION_CLEAR");
                        initData(0, NUM);
                    }
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        crv_person.setLayoutManager(gridLayoutManager);
        ViewUtils.setViewLayoutParams(crv_person, DisplayUtils.getValue(720), -1);
        crv_person.addItemDecoration(new SpacesItemDecoration(mContext));
        crv_person.setAdapter(mPersonAdapter);
    }


    /**
     * 显示数据
     * int pageIndex 当前页
     * int pageSize 每页个数
     */
    private void initData(int pageIndex, final int pageSize) {
        startLooding();
        HttpRequest.getInstance().excute("getPersonFollowList", pageIndex, pageSize,
                new HttpResponseListener() {
                    @Override
                    public void onSuccess(String message) {
                        // Both a null parse result and a missing list count as failure, so the
                        // no-data panel appears rather than an empty grid.
                        final RecordListBean recordData = JSON.parseObject(message, RecordListBean.class);
                        if (recordData == null) {
                            mHandler.sendEmptyMessage(GET_DATA_FAILE);
                            return;
                        } else if (recordData.getVideoCollectList() == null) {
                            mHandler.sendEmptyMessage(GET_DATA_FAILE);
                            return;
                        } else {
                            mRecordList = recordData.getVideoCollectList();
                            mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
                        }
                    }

                    @Override
                    public void onError(final String error) {
                        mHandler.sendEmptyMessage(GET_DATA_FAILE);
                    }
                });
    }

    /**
     * 取消个人关注
     *
     */
    private void delPersonAttention(String videoName) {
        // No request is sent when StringUtils.isEmpty reports the name empty; the item is still
        // removed locally by the caller.
        if (!StringUtils.isEmpty(videoName)) {
            HttpRequest.getInstance().excute("deletePersonFollow", false, videoName,
                    new HttpResponseListener() {
                        @Override
                        public void onSuccess(String message) {
                            mHandler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onError(final String error) {
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * Network callbacks never touch views directly; they only post codes here so that the view
     * updates happen inside this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case IS_CLICK:
                    notifyDataList();
                    break;
                case GET_DATA_SUCCESS:
                    stopLooding();
                    // An empty but valid response shows the no-data panel while keeping the grid
                    // visible, unlike the failure case, which hides the grid.
                    rl_person_no_data.setVisibility(mRecordList.isEmpty() ? View.VISIBLE : View.GONE);
                    crv_person.setVisibility(View.VISIBLE);
                    mPersonAdapter.setData(mRecordList);
                    break;
                case GET_DATA_FAILE:
                    stopLooding();
                    rl_person_no_data.setVisibility(View.VISIBLE);
                    crv_person.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);

        if (object instanceof PersonAndTableBean) {
            // Goes through the debounce, so a burst of such events causes one reload.
            notifyData();
        }
    }

    /**
     * 开启旋转动画
     */
    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    private void stopLooding() {
        // Guarded because onDestroy can run when onCreateView never created the views or the
        // animation.
        if (octv_looding != null && animation != null) {
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLooding();
    }
}
