/*
 * Gets the name of the current process. On API 28 and later it uses Application.getProcessName.
 * Before that, it searches ActivityManager's list of running app processes for the entry whose pid
 * matches this one.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Names the process this code runs in, so the SDK can tell its app's main process from the others.
 */
public final class ProcessNameResolver {
    public static final ProcessNameResolver instance = new ProcessNameResolver();

    private ProcessNameResolver() {
    }

    public String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The result is null when there is no ActivityManager, no process list, or no entry for
        // this pid.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
