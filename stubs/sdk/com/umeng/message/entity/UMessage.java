/* Stand-in for Umeng push's UMessage (not served by any registry): a delivered message and its extras. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
