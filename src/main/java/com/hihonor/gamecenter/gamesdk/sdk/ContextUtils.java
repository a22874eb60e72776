/*
 * Static helpers that pass straight through to Context for external file and cache directories,
 * and check a permission for the current process id and uid.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import java.io.File;

public class ContextUtils {
    private static final Object LOCK = new Object();

    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    public static int checkPermission(Context context, String permission) {
        // A null permission fails here, before any call on the Context.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static File[] getExternalCacheDirs(Context context) {
        return context.getExternalCacheDirs();
    }
}
