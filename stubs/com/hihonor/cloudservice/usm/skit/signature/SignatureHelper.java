package com.hihonor.cloudservice.usm.skit.signature;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the vendor's request-signature helper (outside code, a device helper): the hex SHA-256
 * of the client's version code, version name, label and package joined by "|".
 */
public final class SignatureHelper {
    private SignatureHelper() {
    }

    public static String sign(Context context, String versionCode, String versionName, String label,
            String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (versionCode + "|" + versionName + "|" + label + "|" + packageName)
                            .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
