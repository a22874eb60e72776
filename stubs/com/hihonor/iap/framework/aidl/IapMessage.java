package com.hihonor.iap.framework.aidl;

import android.os.Bundle;

/**
 * Stand-in for the vendor billing SDK's request message (outside code, billing): an event type, a header
 * and a body.
 */
public class IapMessage {
    private final String eventType;
    private final Bundle header;
    private final Bundle body;

    public IapMessage(String eventType, Bundle header, Bundle body) {
        this.eventType = eventType;
        this.header = header;
        this.body = body;
    }

    public String getEventType() {
        return eventType;
    }

    public Bundle getBody() {
        return body;
    }
}
