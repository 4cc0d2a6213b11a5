/* Stand-in for OPPO push's AppMessage (com.coloros.mcssdk, not served by any registry): a message and its content. */
package com.coloros.mcssdk.mode;

public class AppMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
