package com.hihonor.hianalytics.process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor analytics SDK's instance (outside code). It sends nothing: onEvent keeps
 * the event in memory per channel, onReport moves that channel's pending events to its reported list.
 */
public class HiAnalyticsInstance {
    private final String tag;
    private final Map<Integer, List<Event>> pending = new LinkedHashMap<>();
    private final Map<Integer, List<Event>> reported = new LinkedHashMap<>();

    public HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public synchronized void onEvent(int channel, String eventId, LinkedHashMap<String, String> eventMap) {
        listOf(pending, channel).add(new Event(eventId, new LinkedHashMap<>(eventMap)));
    }

    public synchronized void onReport(int channel) {
        List<Event> events = listOf(pending, channel);
        listOf(reported, channel).addAll(events);
        events.clear();
    }

    /** Events reported on the channel so far (nothing leaves the process). */
    public synchronized List<Event> getReportedEvents(int channel) {
        return Collections.unmodifiableList(new ArrayList<>(listOf(reported, channel)));
    }

    private static List<Event> listOf(Map<Integer, List<Event>> map, int channel) {
        List<Event> list = map.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            map.put(channel, list);
        }
        return list;
    }

    public static final class Event {
        public final String eventId;
        public final Map<String, String> eventMap;

        Event(String eventId, Map<String, String> eventMap) {
            this.eventId = eventId;
            this.eventMap = Collections.unmodifiableMap(eventMap);
        }
    }
}
