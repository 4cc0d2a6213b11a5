/*
 * Feeds a ViewPager channel fragments and their titles from two parallel lists, where fragment i
 * pairs with navigation item i. setData replaces both lists and notifies the pager. Because
 * getItemPosition always reports POSITION_NONE, each existing page is dropped and rebuilt through
 * getItem.
 */
package cn.melmerex.ott.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.melmerex.ott.bean.NavigationItemBean;
import cn.melmerex.ott.ui.base.BaseFragment;

import java.util.List;

public class HomeChannelAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragment;
    private List<NavigationItemBean> mSpfChannelList;

    /**
     * @param views          数据
     * @param spfChannellist 标题
     */
    public HomeChannelAdapter(FragmentManager fm, List<BaseFragment> views, List<NavigationItemBean> spfChannellist) {
        super(fm);
        this.mFragment = views;
        this.mSpfChannelList = spfChannellist;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexing relies on the pager asking only for positions below getCount.
        return mFragment == null || mFragment.size() == 0 ? null : mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment == null || mFragment.size() == 0 ? 0 : mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the navigation item at the same index, so the channel list must be
        // non-null and at least as long as the fragment list.
        return mSpfChannelList.get(position).getActionParams();
    }

    public Object getItemData(int position) {
        return mSpfChannelList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping stale
        // fragments.
        return POSITION_NONE;
    }

    /**
     * Both lists are replaced before notifying, so the rebuilt pages and titles stay aligned.
     */
    public void setData(List<BaseFragment> mViews, List<NavigationItemBean> spfChannellist) {
        this.mSpfChannelList = spfChannellist;
        this.mFragment = mViews;
        notifyDataSetChanged();
    }

}
