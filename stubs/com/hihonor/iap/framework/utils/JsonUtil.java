package com.hihonor.iap.framework.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the vendor billing SDK's JSON helper (outside code, billing): Gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
