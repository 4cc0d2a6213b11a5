/*
 * Stand-in for Umeng analytics (not served by any registry): keeps the events the app sends, in
 * order, where the analytics SDK would upload them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** One event as sent: its id and values. */
    public static class Event {
        public final String id;
        public final Map<String, Object> values;

        Event(String id, Map<String, Object> values) {
            this.id = id;
            this.values = values;
        }
    }

    private static final List<Event> events = new ArrayList<>();

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> values) {
        events.add(new Event(eventId, values));
    }

    /** The events sent so far. */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
