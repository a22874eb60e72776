/*
 * Encrypts and decrypts strings with AES in GCM mode and returns the results as Base64 text.
 * encrypt and decrypt pass a fixed literal and a false flag to the internal methods, so calls from
 * them always take the raw-key branch of getSecretKey. Encryption packs the IV length, the IV and
 * the ciphertext into one buffer, and decryption reads that layout back in the same order. Any
 * exception is logged and turned into an empty string.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

import kotlin.ranges.RangesKt;

/**
 * 采用AES-GCM模式加密的助手类
 */
public final class AesGcmCipher {

    @NotNull
    public static final AesGcmCipher instance = new AesGcmCipher();
    @NotNull
    public static final AesGcmCipher INSTANCE = instance;

    private AesGcmCipher() {
    }

    /**
     * When the flag is set on API 23 or later, the alias names an AndroidKeyStore entry. On first
     * use that entry is generated as an AES key limited to GCM without padding. Otherwise the
     * alias's UTF-8 bytes are used directly as the key, so they must be 16, 24 or 32 bytes long or
     * cipher init fails. The literal passed by encrypt and decrypt has 16 characters, which gives
     * a 128-bit key.
     */
    private SecretKey getSecretKey(String alias, boolean useKeyStore) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useKeyStore) {
            // 使用 Android Keystore
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            Key key = keyStore.getKey(alias, null);

            if (key == null) {
                // 生成密钥
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(
                                alias,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                        )
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .build()
                );

                return keyGenerator.generateKey();
            }

            return (SecretKey) key;
        } else {
            // 不使用 Keystore 或 Android 5.1及以下时使用SecretKeySpec
            // 请注意，这里假设密钥的长度是128位、192位或256位中的一种
            byte[] keyBytes = alias.getBytes(StandardCharsets.UTF_8);

            return new SecretKeySpec(keyBytes, "AES");
        }
    }

    private byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    private String encryptInternal(String plainText, String alias, boolean useKeyStore) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey secretKey = getSecretKey(alias, useKeyStore);
            // No IV is supplied, so the provider creates a fresh random one on each call, and that
            // IV must be stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

            // Combine IV and encrypted data
            ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES + iv.length + encrypted.length);
            // The layout is a 4-byte big-endian IV length, then the IV, then the ciphertext with
            // the GCM tag appended; a 12-byte IV and a 5-byte plaintext give 4 + 12 + 21 = 37
            // bytes.
            buffer.putInt(iv.length);
            buffer.put(iv);
            buffer.put(encrypted);

            return encodeBase64(buffer.array());
        } catch (Exception e) {
            SDKLog.INSTANCE.e("encrypt Exception: " + e.getMessage());
            // Even an empty plaintext yields IV and tag bytes, so an empty result here only ever
            // means failure.
            return "";
        }
    }

    private String decryptInternal(String data, String alias, boolean useKeyStore) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey secretKey = getSecretKey(alias, useKeyStore);
            byte[] decoded = decodeBase64(data);

            // Separate IV and encrypted data
            ByteBuffer buffer = ByteBuffer.wrap(decoded);
            // The stored length is capped at 61858764; if fewer bytes remain in the buffer, get
            // throws and the method returns an empty string.
            int ivLength = RangesKt.coerceAtMost(buffer.getInt(), 61858764);
            byte[] iv = new byte[ivLength];
            buffer.get(iv);

            byte[] encrypted = new byte[buffer.remaining()];
            buffer.get(encrypted);

            // The 128-bit tag length must match the one used for encryption; a wrong key, a wrong
            // IV or altered data makes doFinal throw, which gives an empty result.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));

            byte[] decrypted = cipher.doFinal(encrypted);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("decrypt Exception: " + e.getMessage());
            return "";
        }
    }

    private String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    @NotNull
    public final String encrypt(@NotNull String data) {
        return encryptInternal(data, "REPLACE_WITH_KEY", false);
    }

    @NotNull
    public final String decrypt(@NotNull String data) {
        return decryptInternal(data, "REPLACE_WITH_KEY", false);
    }
}
