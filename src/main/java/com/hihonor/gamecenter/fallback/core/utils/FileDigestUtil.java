/*
 * Computes a file's digest as a hex string and compares it with an expected value. validateFile
 * checks its inputs and then calls getFileDigest, which streams the file through a MessageDigest
 * in 8 KB chunks. toHexString then turns the digest bytes into text. Lookup and read failures are
 * logged and become a null or false result rather than an exception.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigestUtil {
    private static final String TAG = "s_c_gcgchn";
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns the lowercase hex digest of the file, or null if the type is unsupported or reading fails.
     */
    public static String getFileDigest(File file, DigestType type) {
        String algorithm = "";
        // Only SHA256 names an algorithm. Any other constant leaves the name empty and falls to
        // the error branch below, and a null type throws NullPointerException from the switch
        // itself.
        switch (type) {
            case SHA256:
                algorithm = "SHA-256";
                break;
        }

        if (!TextUtils.isEmpty(algorithm)) {
            MessageDigest md;
            try {
                md = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                SDKLog.INSTANCE.e(e.getMessage());
                return null;
            }

            InputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                SDKLog.INSTANCE.e(TAG, "Exception while getting FileInputStream");
                return null;
            }
            byte[] buffer = new byte[8192];
            int read = 0;
            try {
                // read returns -1 at end of file, which stops the loop. Each chunk is fed with its
                // actual length, so a short final read adds no stale bytes left in the buffer.
                while (0 < (read = inputStream.read(buffer))) {
                    md.update(buffer, 0, read);
                }
                return toHexString(md.digest());
            } catch (IOException e) {
                SDKLog.INSTANCE.e(TAG, "Unable to process file for ");
                return null;
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SDKLog.INSTANCE.e(TAG, "Exception on closing inputstream:");
                }
            }
        } else {
            SDKLog.INSTANCE.e(TAG, "getFileSignature type undefined");
            return null;
        }
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, and a single hex digit is
            // padded. For example, byte -1 gives ff, and byte 10 gives a, which is padded to 0a.
            // So every byte adds exactly two lowercase characters.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (1 == hex.length()) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static boolean validateFile(DigestType alg, String signature, File updateFile) {
        if (TextUtils.isEmpty(signature) || (null == updateFile)) {
            SDKLog.INSTANCE.e(TAG, "validateFile string empty or updateFile null");
            return false;
        }
        String calculatedDigest = getFileDigest(updateFile, alg);
        if (TextUtils.isEmpty(calculatedDigest)) {
            SDKLog.INSTANCE.d(TAG, "calculatedDigest null");
            return false;
        }
        // The comparison ignores case, so an upper-case expected signature still matches the
        // lowercase digest.
        return calculatedDigest.equalsIgnoreCase(signature);
    }
}
