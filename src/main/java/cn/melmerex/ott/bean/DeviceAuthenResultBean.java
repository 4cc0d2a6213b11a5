/*
 * Parsed device-authentication answer: code and msg at the top, and a nested record holding the
 * device's TID.
 */
package cn.melmerex.ott.bean;

/** The answer of device authentication: code (401 = device disabled) and the device's TID. */
public class DeviceAuthenResultBean {
    private int code;
    private String msg;
    /**
     * Null when the answer has no data object; read code first.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The device's TID as the server returned it.
         */
        private String tid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
