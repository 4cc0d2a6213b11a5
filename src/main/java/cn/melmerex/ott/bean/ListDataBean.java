/*
 * Parsed page of a list, nested three deep: data.listcontent.content holds the items. ContentBean
 * reuses the fields of NavigationInfoItemBean and adds a display name and a second image. It can
 * also be built locally with only a viewtype, for rows that carry no content.
 */
package cn.melmerex.ott.bean;

import java.util.List;

/**
 * A page of a screening list (GET {epgUrl}/listContent or /searchFilter).
 */
public class ListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ListcontentBean listcontent;

        public ListcontentBean getListcontent() {
            return listcontent;
        }

        public void setListcontent(ListcontentBean listcontent) {
            this.listcontent = listcontent;
        }

        public static class ListcontentBean {
            /**
             * Null when the page carries no items.
             */
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * One list item: an item like any other (NavigationInfoItemBean), shown by its
             * displayName and img, or imgh when it has no img. viewtype 12 is a blank placeholder.
             */
            public static class ContentBean extends NavigationInfoItemBean {
                private String displayName;
                /**
                 * Second image, used when img is absent.
                 */
                private String imgh;

                /**
                 * No-arg constructor, used when instances are built from JSON.
                 */
                public ContentBean() {
                }

                /**
                 * Builds a row with only a viewtype and every text field null, for example new
                 * ContentBean(12) for the blank placeholder.
                 */
                public ContentBean(int viewtype) {
                    setViewtype(viewtype);
                }

                public String getDisplayName() {
                    return displayName;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }

                public String getImgh() {
                    return imgh;
                }

                public void setImgh(String imgh) {
                    this.imgh = imgh;
                }
            }
        }
    }
}
