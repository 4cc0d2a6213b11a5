/*
 * Fetches the menu entries of a screening column, moves the entry named 全部 to the front, and shows
 * them in a ListTypeOneFragmentMenuLayout; a failed or empty reply shows a no-data layout instead.
 * initData sends the request, and the reply posts MENU_LOADED or LOAD_FAILED to mHandler, which
 * makes every view change on the thread that created the fragment. activity from onCreate and both
 * layouts from onCreateView must be set before initData, because the URL and the handler rely on
 * them.
 */
package cn.melmerex.ott.ui.screening.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ListMenuBean;
import cn.melmerex.ott.config.CacheConfig;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.screening.ScreenNewActivity;
import cn.melmerex.ott.ui.screening.view.ListTypeOneFragmentMenuLayout;
import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ListTypeOneNewFragment extends BaseFragment {
    private final String TAG = ListTypeOneNewFragment.class.getName();

    private ScreenNewActivity activity;
    private View contextView;
    public LayoutInflater inflater;
    // 定义变量
    private List<ListMenuBean.DataBean.ContentBean> menuList;

    /**
     * Message codes for mHandler; LOAD_FAILED carries an Integer reason in obj, MENU_LOADED
     * carries nothing.
     */
    private static final int LOAD_FAILED = 1000;
    private static final int MENU_LOADED = 1001;
    private RelativeLayout rlMenuLayout;
    private RelativeLayout rlNullDataLayout;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread creating the
     * fragment, so callback replies reach the views on that thread.
     */
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            Lg.i(TAG, msg.what + "..... msg what");

            switch (msg.what) {
                case LOAD_FAILED:
                    // Unboxes the Integer set by getHandlerInfo; every LOAD_FAILED message
                    // must carry one. Code 1 shows the no-data layout, code 2 does nothing.
                    int errorCode = (int) msg.obj;

                    switch (errorCode) {
                        case 1:
                            // 请求导航分类数据错误
                            Lg.i(TAG, "请求导航分类数据错误");
                            setNullDataLayoutVisibility(true);
                            break;
                        case 2:
                            break;
                    }
                    break;
                case MENU_LOADED:

                    // Hides the no-data layout before building the menu, so a success after a
                    // failure does not keep the failure state shown.
                    setNullDataLayoutVisibility(false);

                    // 请求数据成功
                    requestListMenuListSuccessResponse();

                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Boxes the int code into obj as an Integer, which the LOAD_FAILED case unboxes.
     */
    private void getHandlerInfo(int what, int obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    public static ListTypeOneNewFragment newInstance(Bundle bundle) {
        ListTypeOneNewFragment fragment = new ListTypeOneNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a ScreenNewActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (ScreenNewActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.activity_list_type_one_frag, container, false);
        initView();
        return contextView;
    }

    private void initView() {
        rlNullDataLayout = contextView.findViewById(R.id.rl_list_type_ont_layout_null_data_layout);
        rlMenuLayout = contextView.findViewById(R.id.ll_list_type_one_layout_menu_layout);
    }

    /**
     * Call only after onCreateView, since the handler touches the layouts found in initView.
     */
    public void initData() {
        getLeftMenuBean();
    }

    public void getLeftMenuBean() {
        // Uses the activity's subjectId as channelId; for example epgID 5 and subjectId 7 give
        // App.epgUrl followed by /column?epgId=5&channelId=7.
        String url = App.epgUrl + "/column" + "?epgId=" + activity.epgID + "&channelId=" + activity.subjectId;
        Lg.i(TAG, "getLeftMenuBean: " + url);
        HttpRequest.getInstance().excute("getListMenuData", url, CacheConfig.cache_an_hour, new SimpleHttpResponseListener<ListMenuBean>() {
            @Override
            public void onSuccess(ListMenuBean response) {
                Lg.i(TAG, "getLeftMenuBean onSuccess: " + JSON.toJSONString(response));
                // An absent data object, absent content or empty list is treated like a network
                // error and posts code 1.
                if (response != null && response.getData() != null && response.getData().getContent() != null && response.getData().getContent().size() != 0) {
                    menuList = response.getData().getContent();
                    mHandler.sendEmptyMessage(MENU_LOADED);
                } else {
                    getHandlerInfo(LOAD_FAILED, 1);
                }
            }

            @Override
            public void onError(String error) {
                getHandlerInfo(LOAD_FAILED, 1);
            }
        });
    }

    /**
     * 请求数据成功，处理数据
     */
    private void requestListMenuListSuccessResponse() {
        try {
            if (menuList != null && menuList.size() != 0) {

                // A single entry needs no reordering.
                if (menuList.size() > 1) {
                    for (int i = 0; i < menuList.size(); i++) {
                        // The i > 0 test leaves the list as is when 全部 is already first, and only
                        // the first match is moved; for [A, B, 全部, C], i is 2, the add gives [全部,
                        // A, B, 全部, C] and removing index 3 leaves [全部, A, B, C].
                        if ("全部".equals(menuList.get(i).getName()) && i > 0) {
                            // Inserting at 0 shifts the old copy to i + 1, which is why the
                            // removal uses that index; a list that rejects add or remove throws
                            // into the catch below and shows the no-data layout.
                            menuList.add(0, menuList.get(i));
                            menuList.remove(i + 1);
                            break;
                        }
                    }
                }

                // Clears a menu from an earlier load so each success leaves a single menu layout
                // in the container.
                if (rlMenuLayout != null && rlMenuLayout.getChildCount() > 0) {
                    rlMenuLayout.removeAllViews();
                }

                ListTypeOneFragmentMenuLayout layout = new ListTypeOneFragmentMenuLayout(activity);
                rlMenuLayout.addView(layout);
                layout.setData(menuList);

            } else {
                getHandlerInfo(LOAD_FAILED, 1);
            }
        } catch (Exception e) {
            // Any exception while reordering or building the menu falls back to the no-data layout
            // through code 1.
            e.printStackTrace();
            getHandlerInfo(LOAD_FAILED, 1);
        }
    }

    /**
     * 设置数据为null时的layout
     */
    private void setNullDataLayoutVisibility(boolean visible) {
        // The current visibility is compared first so the view is only changed when it differs
        // from the requested state.
        if (visible) {
            if (rlNullDataLayout.getVisibility() != View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlNullDataLayout.getVisibility() == View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.GONE);
            }
        }
    }

}
