/*
 * Plain immutable holder for one deferred analytics event: its id, its ordered key-value fields
 * and a maintenance flag, handed back unchanged by the getters.
 */
package com.hihonor.gamecenter.fallback.core.report;

import java.util.LinkedHashMap;

/**
 * One event held back until analytics and the session are ready.
 */
public final class CacheEvent {
    private final String eventId;
    private final LinkedHashMap<String, String> eventMap;
    private final boolean maintenance;

    public CacheEvent(String eventId, LinkedHashMap<String, String> eventMap, boolean maintenance) {
        this.eventId = eventId;
        // The map is stored by reference, so later changes by the caller also show in the cached
        // event.
        this.eventMap = eventMap;
        this.maintenance = maintenance;
    }

    public String getEventId() {
        return eventId;
    }

    public LinkedHashMap<String, String> getEventMap() {
        return eventMap;
    }

    public boolean isMaintenance() {
        return maintenance;
    }
}
