package com.hihonor.gamecenter.fallback.core.net.secure.base;

import android.content.Context;

import java.util.Map;

/**
 * Where and as whom the key exchange talks to the server: host (base URL), app id, extra headers, and
 * how long a negotiated key stays valid (0 or less: the provider's default).
 */
public final class HttpContext {
    private final Context context;
    private final String host;
    private final String appId;
    private final Map<String, String> headers;
    private final long keyValidity;

    public HttpContext(Context context, String host, String appId, Map<String, String> headers, long keyValidity) {
        this.context = context;
        this.host = host;
        this.appId = appId;
        this.headers = headers;
        this.keyValidity = keyValidity;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getKeyValidity() {
        return keyValidity;
    }
}
