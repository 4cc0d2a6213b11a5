/* Stand-in for OPPO push's SptDataMessage (com.coloros.mcssdk, not served by any registry): a message and its content. */
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
