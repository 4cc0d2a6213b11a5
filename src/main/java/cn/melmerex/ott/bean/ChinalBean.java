/*
 * Parsed channel list: data holds one entry per channel. Each entry inherits id, name, action and
 * actionParams from NavigationItemBean and adds the subject id.
 */
package cn.melmerex.ott.bean;

import cn.melmerex.ott.widgets.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The channel list (GET {epgUrl}/navigation): the home pages and the screening channels.
 */
public class ChinalBean {
    /**
     * Null when the answer has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One channel; subjectId names it to the screening lists; the channel picker shows its name. */
    public static class DataBean extends NavigationItemBean implements IPickerViewData {
        private int subjectId;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        @Override
        public String getPickerViewText() {
            // The picker lists each channel under the same name the navigation shows.
            return getName();
        }
    }
}
