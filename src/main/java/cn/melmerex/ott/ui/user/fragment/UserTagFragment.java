/*
 * Shows the user's subscribed tags in a four-column grid and lets them be opened or deleted.
 * initData requests the first 60 tags from "getTagSubscribeList", parses the JSON into
 * RecordListBean and hands the outcome to mHandler, which hides the loading spinner and fills the
 * adapter or shows the no-data panel. getEdit switches edit mode, in which a tap deletes a tag
 * through "deleteTagSubscribe" instead of opening its detail page. notifyData and
 * PersonAndTableBean events reload the list, debounced through a delayed handler message.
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
import cn.melmerex.ott.ui.user.adapter.UserTagAdapter;
import cn.melmerex.ott.ui.user.view.UserTagItemDecoration;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserTagFragment extends BaseFragment implements UserListInterface {

    private final String TAG = "UserTagFragment";

    private View root;

    /**
     * Null until the first successful load, then replaced wholesale by each response's list; the
     * handler, adapter and click listener all read this same reference.
     */
    private List<RecordBean> mRecordList = null;

    /**
     * Page size; requests always start at index 0, so at most this many tags are shown.
     */
    private final int NUM = 60;
    /**
     * Toggled by getEdit and forced off when the last tag is deleted.
     */
    private boolean isEdit = false;
    /**
     * Stays true from a notifyData call until its delayed reload starts, so further calls in that
     * window are dropped.
     */
    private boolean isClick = false;

    private RotateAnimation animation;

    private final int GET_DATA_SUCCESS = 2000, GET_DATA_FAILE = 2001, IS_CLICK = 0;

    private RecyclerView crv_tag;
    private RelativeLayout rl_tag_no_data;

    private UserTagAdapter mTagAdapter;
    private FragmentActivity mContext;

    private ImageView octv_ivpi;
    private RelativeLayout octv_looding;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS: //成功获取标签
                    stopLooding();
                    // An empty but non-null list counts as success: the grid stays visible and the
                    // no-data panel is shown as well.
                    rl_tag_no_data.setVisibility(mRecordList.isEmpty() ? View.VISIBLE : View.GONE);
                    crv_tag.setVisibility(View.VISIBLE);
                    mTagAdapter.setData(mRecordList);
                    break;
                case GET_DATA_FAILE:
                    stopLooding();
                    rl_tag_no_data.setVisibility(View.VISIBLE);
                    crv_tag.setVisibility(View.GONE);
                    break;
                // Posted by notifyData after 200 ms; reloads the first page and clears isClick
                // again.
                case IS_CLICK: //External call
                    notifyDataList();
                    break;
            }
            return false;
        }
    });

    @Override
    public boolean getEdit() {
        // With no tags loaded the mode is not toggled, and the current value is returned
        // unchanged.
        if (mRecordList != null && mRecordList.size() > 0) {
            if (!isEdit) {
                isEdit = true;
            } else {
                isEdit = false;
            }
            mTagAdapter.setImageVisible(isEdit);
        }
        return isEdit;
    }

    @Override
    public boolean notifyData() {
        // A burst of calls within 200 ms queues only one IS_CLICK message, so it causes a single
        // reload.
        if (!isClick) {
            isClick = true;
            mHandler.sendEmptyMessageDelayed(IS_CLICK, 200);
        }
        return false;
    }

    private void notifyDataList() {
        // isClick is cleared only here, as the reload starts.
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
        root = inflater.inflate(R.layout.user_tag_fragment, container, false);
        initView();
        initData(0, NUM);
        return root;
    }

    private void initView() {
        //Loding
        octv_looding = root.findViewById(R.id.octv_looding);
        octv_ivpi = root.findViewById(R.id.octv_ivpi);
        animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);

        crv_tag = root.findViewById(R.id.crv_tag);
        rl_tag_no_data = root.findViewById(R.id.rl_tag_no_data);
        //Adapter
        mTagAdapter = new UserTagAdapter(mContext);
        mTagAdapter.setTagOnItemClickListener(new UserTagAdapter.TagOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // In normal mode a tap opens the tag detail page, passing the tag's video type
                // under "TAG_NAME".
                if (!isEdit) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG_NAME", mRecordList.get(position).getVideoType());
                    startActivity(Action.getActionName(Action.OPEN_TAG_DETAIL_PAGE), bundle);
                } else {
                    // The delete request is sent first, then the tag is removed locally at once
                    // without waiting for the server's reply.
                    delTagSubscribe(mRecordList.get(position).getVideoType());
                    mRecordList.remove(position);
                    mTagAdapter.notifyDataSetChanged();

                    // Deleting the last tag leaves edit mode, hides the delete icons, posts
                    // "TAG_CLEAR" on the EventBus and reloads from the server.
                    if (mRecordList.size() == 0) {
                        isEdit = false;
                        mTagAdapter.setImageVisible(false);
                        EventBus.getDefault().post("TAG_CLEAR");
                        initData(0, NUM);
                    }

                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4); //设置为一个4列的纵向网格布局
        crv_tag.setLayoutManager(gridLayoutManager);
        // Fixes the grid width at DisplayUtils.getValue(720); -1 is the value of MATCH_PARENT.
        ViewUtils.setViewLayoutParams(crv_tag, DisplayUtils.getValue(720), -1);
        //添加分割线
        crv_tag.addItemDecoration(new UserTagItemDecoration(mContext));
        //绑定适配器
        crv_tag.setAdapter(mTagAdapter);
    }

    private void initData(int index, final int num) {
        startLooding();
        // The callbacks do not touch views; they only set mRecordList and post a message, so all
        // view updates happen in handleMessage.
        HttpRequest.getInstance().excute("getTagSubscribeList", index, num, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                RecordListBean recordData = JSON.parseObject(response, RecordListBean.class);
                // A null bean or a null list both count as failure and hide the grid.
                if (recordData == null) {
                    mHandler.sendEmptyMessage(GET_DATA_FAILE);
                } else if (recordData.getVideoCollectList() == null) {
                    mHandler.sendEmptyMessage(GET_DATA_FAILE);
                } else {
                    mRecordList = recordData.getVideoCollectList();
                    mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
                }
            }

            @Override
            public void onError(String error) {
                mHandler.sendEmptyMessage(GET_DATA_FAILE);
            }
        });
    }

    private void delTagSubscribe(String name) {
        // A null or empty tag name sends no request.
        if (!StringUtils.isEmpty(name)) {
            HttpRequest.getInstance().excute("deleteTagSubscribe", false, name, new HttpResponseListener() {
                @Override
                public void onSuccess(String response) {
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onError(String error) {
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public void onEventMainThread(Object msg) {
        super.onEventMainThread(msg);
        // Only PersonAndTableBean events trigger a reload, and they go through the debounce in
        // notifyData.
        if (msg instanceof PersonAndTableBean) {
            notifyData();
        }
    }

    /**
     * 开始加载
     */
    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    /**
     * 结束加载
     */
    private void stopLooding() {
        // Guards against views never having been inflated, since onDestroy can run without
        // onCreateView having set them.
        if (octv_looding != null && animation != null) {
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the rotation so the spinner animation does not outlive the fragment.
        stopLooding();
    }
}
