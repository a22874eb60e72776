package com.hihonor.gamecenter.fallback.core.net.secure.bean;

import dravetia.annotation.Labeled;

/**
 * The server's encoded EC public key.
 */
public final class SystemKeyData {
    @Labeled(name = "systemKey")
    private String systemKey;

    public String getSystemKey() {
        return systemKey;
    }
}
