/*
 * Static helpers for binary media data that share no state: widening int arrays to long, matching
 * a byte prefix, hex formatting, closing without checked exceptions, and two nested pass-throughs
 * to MediaMetadataRetriever.setDataSource and Os.lseek.
 */
package com.hihonor.gamecenter.fallback.core.media;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

class BinaryUtils {
    /**
     * An int[] is widened element by element, so {1, -2} becomes {1L, -2L}. A long[] is returned
     * as the same array, and any other value, null included, gives null.
     */
    public static long[] toLongArray(Object value) {
        if (value instanceof int[]) {
            int[] intArray = (int[]) value;
            long[] longArray = new long[intArray.length];
            for (int index = 0; index < intArray.length; index++) {
                longArray[index] = intArray[index];
            }
            return longArray;
        }

        if (value instanceof long[]) {
            return (long[]) value;
        }

        return null;
    }

    /**
     * Null on either side gives false, and an empty prefix matches any non-null array.
     */
    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes == null || prefix == null) {
            return false;
        }

        if (bytes.length < prefix.length) {
            return false;
        }

        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes two lowercase digits per byte, with negative bytes formatted as unsigned, so {10, -1}
     * gives "0aff". A null array throws NullPointerException.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hex.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return hex.toString();
    }

    /**
     * Checked exceptions from close are swallowed but runtime exceptions are rethrown; a null
     * argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignore) {
            }
        }
    }

    public static class MediaDataSourceHelper {
        public static void setDataSource(MediaMetadataRetriever mediaMetadataRetriever,
                MediaDataSource mediaDataSource) {
            mediaMetadataRetriever.setDataSource(mediaDataSource);
        }
    }

    public static class FileDescriptorSeeker {
        /**
         * Returns the new offset reported by lseek; failures surface as ErrnoException.
         */
        public static long seek(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
            return Os.lseek(fileDescriptor, offset, whence);
        }
    }
}
