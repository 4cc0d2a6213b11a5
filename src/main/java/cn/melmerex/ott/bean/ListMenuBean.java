/*
 * Parsed columns of a channel, under data.content, one ContentBean per tab. ContentBean is
 * Serializable, so a column can be passed in an Intent or Bundle.
 */
package cn.melmerex.ott.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The columns of a channel (GET {epgUrl}/column): one tab each; columnType 1 is a column with
 * filter groups.
 */
public class ListMenuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the answer carries no columns.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            /**
             * Tab title.
             */
            private String name;
            private int columnType;
            /**
             * Subject id of the column's list, as on ChinalBean.DataBean.
             */
            private int subjectId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getColumnType() {
                return columnType;
            }

            public void setColumnType(int columnType) {
                this.columnType = columnType;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }
        }
    }
}
