/*
 * Serves a list of BaseFragment pages to a ViewPager and titles each page from the menu entry at
 * the same index. setData swaps both lists, and because getItemPosition marks every page as
 * changed, the pager rebuilds its pages against the new list. destroyItem then tears down only the
 * pages that are no longer in that list.
 */
package cn.melmerex.ott.ui.screening.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.melmerex.ott.bean.ListMenuBean;
import cn.melmerex.ott.ui.base.BaseFragment;

import java.util.List;

public class ListMenuTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Page fragments by position; when null or empty the count is zero, so the pager never asks
     * getItem for a page.
     */
    private List<BaseFragment> layouts = null;
    /**
     * Must hold at least as many entries as layouts, because getPageTitle indexes it by page
     * position.
     */
    private List<ListMenuBean.DataBean.ContentBean> menuList = null;

    public ListMenuTabAdapter(FragmentManager fm,
                              List<BaseFragment> mLayouts,
                              List<ListMenuBean.DataBean.ContentBean> menuList) {
        super(fm);
        this.layouts = mLayouts;
        this.menuList = menuList;
    }

    /**
     * Both lists are replaced together so page count and titles stay aligned before the pager is
     * told to refresh.
     */
    public void setData(List<BaseFragment> mLayouts, List<ListMenuBean.DataBean.ContentBean> menuList) {
        this.layouts = mLayouts;
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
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
        return menuList.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes each notifyDataSetChanged drop all current
        // pages and instantiate them again from getItem.
        return POSITION_NONE;
    }

    /**
     * A page still in layouts is kept for when the pager shows it again. A page that setData
     * replaced is removed, which also drops it from the cache, so the new page is built.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When layouts is null, every page the pager releases goes through the normal removal.
        if (layouts == null || !layouts.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }
}
