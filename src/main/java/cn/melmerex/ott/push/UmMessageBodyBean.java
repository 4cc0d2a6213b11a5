/*
 * Plain holder for the push message JSON: a single extra object whose fields are read and written
 * through getters and setters, with no checks or conversion.
 */
package cn.melmerex.ott.push;

/**
 * The Umeng message JSON that a vendor channel's click hands over in the "body" extra; only its
 * "extra" object is read.
 */
public class UmMessageBodyBean {
    /**
     * Stays null unless the parser sets it, so check it before reading its fields.
     */
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * messageType 1 is a recommendation (action, epgId, contentId, sid), 2 a discount activity (pageUrl).
     */
    public static class ExtraBean {
        /**
         * An int that stays 0 if never set, which is neither of the two kinds the class comment
         * names.
         */
        private int messageType;
        private String messageTitle;
        private String messageContent;
        /**
         * A String here, while RecommendMessage stores contentId as a long, so copying it over
         * needs a conversion that can fail on text that is not a number.
         */
        private String contentId;
        private String action;
        private String sid;
        private String epgId;
        /**
         * The class comment lists no pageUrl for type 1, so expect null there.
         */
        private String pageUrl;

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getEpgId() {
            return epgId;
        }

        public void setEpgId(String epgId) {
            this.epgId = epgId;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
