/*
 * Reads an asset, a file or any stream fully into a byte array, and can decode file bytes into a
 * String. Every read path ends in readStreamBytes, which copies 8 KB chunks into a
 * ByteArrayOutputStream. In its finally block it closes the input when asked to, through
 * closeQuietly, which logs instead of throwing.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class FileUtils {
    public static byte[] readAssetBytes(Context context, String fileName) throws IOException {
        return readStreamBytes(context.getResources().getAssets().open(fileName), 0, true);
    }

    public static byte[] readFileBytes(String filePath) throws IOException {
        return readFileBytes(new File(filePath));
    }

    /**
     * Reads the whole stream; {@code i} is the initial buffer size if positive,
     * and the input stream is closed afterwards when {@code closeInput} is set.
     */
    public static byte[] readStreamBytes(InputStream inputStream, int i, boolean closeInput) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // A non-positive size hint uses the default capacity. readFileBytes passes the file
            // length, so a typical file is copied without the buffer growing.
            if (i > 0) {
                byteArrayOutputStream = new ByteArrayOutputStream(i);
            } else {
                byteArrayOutputStream = new ByteArrayOutputStream();
            }
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                // Only -1 marks the end. On an IOException the finally block still runs and the
                // exception propagates to the caller.
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            if (closeInput) {
                closeQuietly(inputStream);
            }
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String readString(String filePath) throws IOException {
        return readString(filePath, "UTF-8");
    }

    public static String readString(String filePath, String charsetName) throws IOException {
        // Charset.forName throws for an unknown or unsupported name before any decoding;
        // readString(path) fixes the charset to UTF-8.
        return new String(readFileBytes(filePath), Charset.forName(charsetName));
    }

    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The length is cast to int, so an empty file gives 0 and falls back to the default
            // capacity. The input is closed inside readStreamBytes, and the finally here also
            // covers a failed open, where closeQuietly just logs the null.
            return readStreamBytes(fileInputStream, (int) file.length(), true);
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SDKLog.INSTANCE.e("FileUtils", "Fail to closeQuietly", e);
            }
        } else {
            SDKLog.INSTANCE.e("FileUtils", "closeable is null");
        }
    }
}
