/*
 * Fragment base giving subclasses a public, initially empty menu item list and two fixed
 * message-code constants.
 */
package cn.melmerex.ott.ui.base;

import cn.melmerex.ott.bean.HomeMenuItemBean;

import java.util.ArrayList;
import java.util.List;

public class HomeUpdateFragment extends BaseFragment{
    public List<HomeMenuItemBean> threeList = new ArrayList();
    public final int ERROR_MSG = 4004;
    public final int DATA_MSG = 4005;
}
