package com.wbsk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the white-box AES library (native outside code): AES/CBC/PKCS5Padding through javax.crypto,
 * with the key as text and the IV as bytes. A missing or malformed key or IV throws.
 */
public final class CryptoTool {

    public static byte[] laesEncryptByteArr(byte[] data, String key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] laesDecryptByteArr(byte[] data, String key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    static byte[] run(int mode, byte[] data, String key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
