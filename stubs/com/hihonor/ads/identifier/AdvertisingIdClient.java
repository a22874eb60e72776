package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the vendor's advertising-id (OAID) client (outside code): there is no id service on
 * this device, so a lookup fails with IOException and callers keep an empty id.
 */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("no advertising id service");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
