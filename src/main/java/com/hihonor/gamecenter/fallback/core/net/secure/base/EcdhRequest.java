package com.hihonor.gamecenter.fallback.core.net.secure.base;

import android.content.Context;

import com.hihonor.net.http.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Service factory for the key exchange: the given host, the context's headers and the app id as the
 * "appId" header.
 */
public final class EcdhRequest {
    private EcdhRequest() {
    }

    public static ServiceFactory build(Context context, String host, String appId, Map<String, String> headers) {
        Map<String, String> all = new HashMap<>();
        if (headers != null) {
            all.putAll(headers);
        }
        if (appId != null) {
            all.put("appId", appId);
        }
        return new ServiceFactory(host, all);
    }
}
