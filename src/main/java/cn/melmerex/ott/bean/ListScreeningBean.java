/*
 * Parsed filter groups: data is a list of groups, and each group is a name plus its choices. A
 * choice carries its epg and subject ids, a label and the screenKey that narrows the list. Choices
 * parsed from JSON use the no-arg constructor. The four-argument constructor builds a choice
 * locally, with ischecked left false.
 */
package cn.melmerex.ott.bean;

import java.util.List;

/**
 * The filter groups of a channel (GET {epgUrl}/filter): each group is a name and its choices; a
 * choice narrows the list by its screenKey. ischecked is the screen's own state.
 */
public class ListScreeningBean {
    /**
     * Null when the answer has no groups.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Group label shown above its choices.
         */
        private String name;
        /**
         * Null when the group has no choices.
         */
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            private int epgId;
            private int subjectId;
            private String name;
            /**
             * The value that narrows the list when this choice is picked.
             */
            private String screenKey;
            /**
             * Selection state; false on every new choice, and changed in this class only through
             * setIschecked.
             */
            private boolean ischecked;

            /**
             * No-arg constructor, used when instances are built from JSON.
             */
            public ContentBean() {
            }

            /**
             * Builds an unselected choice from its ids, label and key.
             */
            public ContentBean(int epgId, int subjectId, String name, String screenKey) {
                this.epgId = epgId;
                this.subjectId = subjectId;
                this.name = name;
                this.screenKey = screenKey;
            }

            public int getEpgId() {
                return epgId;
            }

            public void setEpgId(int epgId) {
                this.epgId = epgId;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScreenKey() {
                return screenKey;
            }

            public void setScreenKey(String screenKey) {
                this.screenKey = screenKey;
            }

            /**
             * The accessor is named ischecked rather than isIschecked; callers must use this exact
             * name.
             */
            public boolean ischecked() {
                return ischecked;
            }

            public void setIschecked(boolean ischecked) {
                this.ischecked = ischecked;
            }
        }
    }
}
