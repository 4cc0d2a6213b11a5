/*
 * The channel comes from the arguments in onCreate, and each onCreateView builds the grid and
 * requests /indexContent for that channel. The reply's content groups are flattened into the
 * shared items list. A message to mHandler then either hands that list to the adapter or shows the
 * no-data layout. Clicks on detail actions go through HomeJumpDetailUtils; other actions go to
 * startActivity with the same bundle.
 */
package cn.melmerex.ott.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.bean.NavigationInfoResultBean;
import cn.melmerex.ott.bean.NavigationItemBean;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.HomeUpdateFragment;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.Lg;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One home channel's page: the channel's items in a three-column grid, each opened by its action.
 */
public class HomeOneFragment extends HomeUpdateFragment {
    private static final String TAG = "HomeOneFragment";
    /** The name of the home channel now shown. */
    public static String checkedName;

    private NavigationItemBean channel;
    private View nullDataLayout;
    private HomeThreeOtherGridAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing or filling it changes what the
     * grid holds. It is refilled on every reply.
     */
    private final List<NavigationInfoItemBean> items = new ArrayList<>();

    /**
     * A Handler built with only a Callback uses the looper of the thread that constructs the
     * fragment, so messages are handled on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the view is gone is dropped, since nullDataLayout and
            // adapter belong to the old view.
            if (getView() == null) {
                return true;
            }
            // Any code but ERROR_MSG hides the no-data layout; only DATA_MSG also refreshes the
            // grid.
            nullDataLayout.setVisibility(msg.what == ERROR_MSG ? View.VISIBLE : View.GONE);
            if (msg.what == DATA_MSG) {
                adapter.setData(items);
            }
            return true;
        }
    });

    /** @param bundle holds the channel under "NavigationItemBean" */
    public static HomeOneFragment newInstance(Bundle bundle) {
        HomeOneFragment fragment = new HomeOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, because getChannelContent needs channel.getId(). A
        // bundle without this key leaves channel null.
        channel = (NavigationItemBean) getArguments().getSerializable("NavigationItemBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_one, container, false);
        nullDataLayout = view.findViewById(R.id.rl_home_one_null_data_layout);
        RecyclerView recyclerView = view.findViewById(R.id.rv_home_one_list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new HomeThreeOtherGridAdapter(getContext(), new HomeOnItemClickListener() {
            @Override
            public void onItemClickListener(Bundle bundle) {
                String action = bundle.getString("bundle_action");
                // These four actions open a detail page from the item itself; every other action
                // is started by name with the whole bundle.
                if (Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE).equals(action) ||
                        Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE).equals(action) ||
                        Action.getActionName(Action.OPEN_DETAIL).equals(action) ||
                        Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE).equals(action)) {
                    HomeJumpDetailUtils.actionTo((NavigationInfoItemBean) bundle.getSerializable("NavigationInfoItemBean"), getActivity());
                } else {
                    startActivity(action, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getChannelContent();
        return view;
    }

    private void getChannelContent() {
        // For example, channel id 12 gives GET
        // {epgUrl}/indexContent?epgId={hostEpgId}&navigationOrTopicId=12.
        RequestParams params = new RequestParams(App.epgUrl + "/indexContent");
        params.addParameter("epgId", App.hostEpgId);
        params.addParameter("navigationOrTopicId", channel.getId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "getChannelContent onSuccess: " + result);
                NavigationInfoResultBean page = JSON.parseObject(result, NavigationInfoResultBean.class);
                // Cleared before the null checks, so a malformed or empty reply leaves an empty
                // list and shows the no-data layout.
                items.clear();
                if (page != null && page.getData() != null && page.getData().getContent() != null) {
                    for (NavigationInfoResultBean.DataBean.ContentBean group : page.getData().getContent()) {
                        // Groups with no indexContents are skipped; the rest keep their order,
                        // appended one after another.
                        if (group.getIndexContents() != null) {
                            items.addAll(group.getIndexContents());
                        }
                    }
                }
                mHandler.sendEmptyMessage(items.isEmpty() ? ERROR_MSG : DATA_MSG);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "getChannelContent onError: " + ex);
                // A failed request shows the no-data layout but keeps whatever items the last
                // successful reply left.
                mHandler.sendEmptyMessage(ERROR_MSG);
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
