/*
 * Nested holders for a person or tag page's answer; the programme items sit at
 * data.listcontent.content, each a ProListBean. Callers reach them through
 * getData().getListcontent().getContent(), and every level is null until its setter runs, so each
 * step needs its own null check.
 */
package cn.melmerex.ott.ui.aggregation.bean;

import java.util.List;

/**
 * A page of the programmes about a person or with a tag (HttpRequest "getSearchTagResult"),
 * shaped like a screening list's page.
 */
public class PersonInfoBean {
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
             * Null until setContent is called; there is no empty-list default.
             */
            private List<ProListBean> content;

            public List<ProListBean> getContent() {
                return content;
            }

            public void setContent(List<ProListBean> content) {
                this.content = content;
            }
        }
    }
}
