package com.hihonor.gamecenter.fallback.core.net.secure.util;

import java.util.Base64;

/**
 * Keys travel as Base64 (no line breaks) of their encoded form.
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }

    public static byte[] decode(String key) {
        return Base64.getDecoder().decode(key);
    }
}
