package com.hihonor.gamecenter.fallback.core.net.secure.base;

/**
 * Cipher text and the IV it was made with.
 */
public final class CryptData {
    private final byte[] data;
    private final byte[] iv;

    public CryptData(byte[] data, byte[] iv) {
        this.data = data;
        this.iv = iv;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getIv() {
        return iv;
    }
}
