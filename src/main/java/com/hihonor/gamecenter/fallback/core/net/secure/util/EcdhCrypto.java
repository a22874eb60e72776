/*
 * Symmetric cipher for data exchanged once the ECDH key is agreed: encrypt pairs the cipher text
 * with the random IV it used, and decrypt needs that same IV back. Every failure, bad input
 * included, is logged and turned into null, so callers must check the result.
 */
package com.hihonor.gamecenter.fallback.core.net.secure.util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.hihonor.gamecenter.fallback.core.net.secure.base.CryptData;

/**
 * AES-GCM with the shared key and a fresh 12-byte IV per message. A missing key or a failure gives null.
 */
public final class EcdhCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EcdhCrypto() {
    }

    public static CryptData encrypt(byte[] key, byte[] data) {
        if (key == null || data == null) {
            Logger.error("encrypt without key or data");
            return null;
        }
        try {
            // GCM must not reuse an IV with the same key, so each call draws a fresh random
            // 12-byte one.
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The key must be 16, 24 or 32 bytes or init throws and null is returned; doFinal
            // appends the 128-bit tag to the cipher text.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return new CryptData(cipher.doFinal(data), iv);
        } catch (GeneralSecurityException e) {
            Logger.error("encrypt failed: " + e.getMessage());
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        if (key == null || data == null || iv == null) {
            Logger.error("decrypt without key, data or iv");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            // A wrong key, wrong IV or altered data fails the tag check and ends in the catch,
            // returning null.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            Logger.error("decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
