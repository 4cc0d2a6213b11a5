/*
 * Parsed list of RecordBean entries; the same shape serves both the follow answer and the tag
 * answer.
 */
package cn.melmerex.ott.bean;

import cn.melmerex.ott.ui.detail.bean.RecordBean;

import java.util.List;

/**
 * The signed-in user's followed persons or subscribed tags (HttpRequest "getPersonFollowList",
 * "getTagSubscribeList").
 */
public class RecordListBean {
    /**
     * Null when the answer has no list.
     */
    private List<RecordBean> videoCollectList;

    public List<RecordBean> getVideoCollectList() {
        return videoCollectList;
    }

    public void setVideoCollectList(List<RecordBean> videoCollectList) {
        this.videoCollectList = videoCollectList;
    }
}
