/*
 * Reads streams fully into byte arrays and gzip-compresses or decompresses byte arrays. The
 * IfEnabled variants pass data through untouched when the shared enabled flag is false. In gzip
 * and gunzip, null or empty input and any I/O failure give an empty array rather than null.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    public static boolean enabled = true;

    /**
     * Copies the stream in 100-byte reads until read returns 0 or less, and always tries to close
     * the input. A failure mid-read leaves the result null, so callers get null both for a null
     * stream and for a read error.
     */
    public static byte[] readStream(InputStream inputStream) {
        byte[] buffer = null;
        if (null == inputStream) return null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            int temp = 0;
            byte[] b = new byte[100];
            while ((temp = inputStream.read(b, 0, b.length)) > 0) {
                outputStream.write(b, 0, temp);
            }
            buffer = outputStream.toByteArray();
        } catch (Exception e) {
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException ioe) {
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return buffer;
    }

    public static byte[] compressIfEnabled(byte[] data) {
        return enabled ? gzip(data) : data;
    }

    public static byte[] decompressIfEnabled(byte[] data) {
        return enabled ? gunzip(data) : data;
    }

    public static byte[] gzip(byte[] data) {
        if (null == data || data.length == 0) return new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before toByteArray runs, and closing writes
        // the gzip trailer; reading the buffer inside the block would give truncated output.
        try (OutputStream gzip = new GZIPOutputStream(byteArrayOutputStream)) {
            gzip.write(data);
        } catch (IOException e) {
            Logger.logError(e);
            return new byte[0];
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] gunzip(byte[] data) {
        if (null == data || data.length == 0) return new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data)) {
            try (GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream)) {
                byte[] buff = new byte[1024];
                int len;
                // Reads in 1024-byte chunks. Corrupt or non-gzip input raises an IOException and
                // returns an empty array, with no logging, unlike gzip.
                while ((len = gzipInputStream.read(buff)) > 0) {
                    byteArrayOutputStream.write(buff, 0, len);
                }
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return byteArrayOutputStream.toByteArray();
    }
}
