package com.hihonor.gamecenter.fallback.core.net.secure.base;

/**
 * Source of the key shared with the server, negotiated through the given context.
 */
public interface KeyProvider {
    void clearKey();

    byte[] getSecretKey(HttpContext httpContext);
}
