package com.hihonor.gamecenter.fallback.core.utils;

import android.util.Base64;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of values the server decrypts with its private key (the real-name ID number).
 */
public final class CryptoUtils {
    private static final String TAG = "CryptoUtils";

    private CryptoUtils() {
    }

    /**
     * Encrypts UTF-8 text with RSA/ECB/PKCS1Padding under the Base64 X.509 public key; the result is
     * Base64 without line breaks, or "" when the key or the text cannot be used.
     */
    public static String encrypt(String plain, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            SDKLog.INSTANCE.e(TAG, "encrypt failed: " + e.getMessage());
            return "";
        }
    }
}
