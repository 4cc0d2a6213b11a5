/*
 * Serves BaseFragment pages to a ViewPager and titles each page from the tab entry at the same
 * index. getItemPosition marks every page as changed on each refresh, while destroyItem does
 * nothing, so pages that leave the pager's range are not removed from the container or the
 * fragment manager.
 */
package cn.melmerex.ott.ui.screening.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.melmerex.ott.bean.ListScreeningBean;
import cn.melmerex.ott.ui.base.BaseFragment;

import java.util.List;

public class ListScreenTabAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> layouts = null;
    /**
     * Indexed by page position in getPageTitle, so it needs an entry for every page in layouts.
     */
    private List<ListScreeningBean.DataBean.ContentBean> tabList = null;

    public ListScreenTabAdapter(FragmentManager fm,
                                List<BaseFragment> mLayouts,
                                List<ListScreeningBean.DataBean.ContentBean> tabList) {
        super(fm);
        this.layouts = mLayouts;
        this.tabList = tabList;
    }

    /**
     * Replaces both lists together so counts and titles stay aligned, then asks the pager to
     * rebuild its pages.
     */
    private void setData(List<BaseFragment> mLayouts, List<ListScreeningBean.DataBean.ContentBean> tabList) {
        this.layouts = mLayouts;
        this.tabList = tabList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // With no pages getCount returns zero, so this null is not reached through the pager.
        if (layouts == null || layouts.size() == 0){
            return null;
        }else {
            return layouts.get(position);
        }
    }

    @Override
    public int getCount() {
        return layouts != null && layouts.size() != 0 ? layouts.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
