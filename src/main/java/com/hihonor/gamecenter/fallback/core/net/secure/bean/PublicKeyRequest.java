package com.hihonor.gamecenter.fallback.core.net.secure.bean;

import dravetia.annotation.Labeled;

/**
 * The client's encoded EC public key, sent for the server's one.
 */
public final class PublicKeyRequest {
    @Labeled(name = "clientKey")
    private final String clientKey;

    public PublicKeyRequest(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getClientKey() {
        return clientKey;
    }
}
