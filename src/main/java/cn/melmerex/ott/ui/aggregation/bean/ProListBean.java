package cn.melmerex.ott.ui.aggregation.bean;

import cn.melmerex.ott.bean.ListDataBean;

/**
 * One programme of a person's or a tag's page: the same item as a screening list's
 * (displayName, img, and the ids and action that open it).
 */
public class ProListBean extends ListDataBean.DataBean.ListcontentBean.ContentBean {
}
