/*
 * Parsed page of a channel or topic. data carries the page's header fields and a list of groups.
 * Each group's indexContents holds NavigationInfoItemBean items, so a row is read as
 * data.content[i].indexContents[j].
 */
package cn.melmerex.ott.bean;

import java.util.List;

/**
 * A channel's or topic's page (GET {epgUrl}/indexContent): its name, slogan, background and
 * groups of items.
 */
public class NavigationInfoResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String slogan;
        /**
         * Background image address for the page.
         */
        private String bgImgUrl;
        /**
         * Null when the page has no groups.
         */
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /** One group of items. */
        public static class ContentBean {
            /**
             * Null when the group has no items.
             */
            private List<NavigationInfoItemBean> indexContents;

            public List<NavigationInfoItemBean> getIndexContents() {
                return indexContents;
            }

            public void setIndexContents(List<NavigationInfoItemBean> indexContents) {
                this.indexContents = indexContents;
            }
        }
    }
}
