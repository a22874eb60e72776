/*
 * Reads package details through the package manager and checks whether the calling process is the
 * app's main process. Each method catches any exception and falls back to a default: null for the
 * label, false for the process check and "N/A" for the version name.
 */
package util;

import app.AppContext;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class AppInfoUtil {

    public static String getAppLabel(String packageName) {
        try {
            PackageManager packageManager = AppContext.getInstance().getContext().getPackageManager();
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Finds the running process whose pid matches this one and compares its name with the package
     * name. The main process carries exactly the package name, so a process named like
     * "com.example.app:remote" gives false. If no pid matches, the name stays empty and the result
     * is false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
            boolean isMain = context.getPackageName().equals(processName);
            return isMain;
        } catch (Exception e) {
            Logger.logWarn(e);
        }

        return false;
    }

    public static String getVersionName(String packagename) {
        String versionName = "N/A";
        try {
            Context mContext = AppContext.getInstance().getContext();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packagename, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Logger.logWarn(e);
        }
        return versionName;


    }
}
