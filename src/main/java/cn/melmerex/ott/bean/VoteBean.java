/*
 * Parsed vote answer: code and msg at the top, and data.participanlist with one entry per
 * participant. Each entry has an id, name, tag, small image and its own url.
 */
package cn.melmerex.ott.bean;

import java.util.List;

/**
 * The vote participants of a detail page's content (GET {epgUrl}/vote); each participant's url
 * already carries a query.
 */
public class VoteBean {
    private int code;
    private String msg;
    /**
     * Null when the answer has no data object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when there are no participants.
         */
        private List<ParticipanlistBean> participanlist;

        public List<ParticipanlistBean> getParticipanlist() {
            return participanlist;
        }

        public void setParticipanlist(List<ParticipanlistBean> participanlist) {
            this.participanlist = participanlist;
        }

        public static class ParticipanlistBean {
            /**
             * Kept as a String.
             */
            private String participantId;
            private String participantName;
            private String participantTag;
            private String participantSmallImg;
            /**
             * Already carries a query, so any further parameters are appended after an & rather
             * than a ?.
             */
            private String url;

            public String getParticipantId() {
                return participantId;
            }

            public void setParticipantId(String participantId) {
                this.participantId = participantId;
            }

            public String getParticipantName() {
                return participantName;
            }

            public void setParticipantName(String participantName) {
                this.participantName = participantName;
            }

            public String getParticipantTag() {
                return participantTag;
            }

            public void setParticipantTag(String participantTag) {
                this.participantTag = participantTag;
            }

            public String getParticipantSmallImg() {
                return participantSmallImg;
            }

            public void setParticipantSmallImg(String participantSmallImg) {
                this.participantSmallImg = participantSmallImg;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
