/*
 * Stand-in for Umeng push's UMessage (com.umeng.umsdk:push is served, but it cannot run here: its
 * notification click activity extends a class of the agoo package, which no registry serves, and it
 * ships native libraries). A delivered message: how it is shown, what a tap does, and its extras.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    /** "notification" is shown as a notification, "custom" goes to the app's handler only. */
    public String display_type;
    public String title;
    public String text;
    /** What a tap does: go_app, go_url, go_activity or go_custom. */
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    /** A message as the push service sends it: {"display_type", "body": {title, text, after_open, …}, "extra": {…}}. */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
