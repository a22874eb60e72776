package com.hihonor.gamecenter.fallback.core.net.secure.base;

/**
 * Encrypts request data for the server and decrypts its replies with the shared key.
 */
public interface CryptoProvider {
    void clearKey();

    CryptData encrypt(byte[] data);

    byte[] decrypt(CryptData data);
}
