/*
 * Builds analytics events and hands them to ApiManager.reportData, using the app context from
 * AppContextProvider. Each public report method fills an insertion-ordered map with its own fields
 * under a fixed event id. It then calls sendEvent, which adds report_source and wraps the map in
 * an EventBean marked real time. The class is a singleton with a private constructor. Its only
 * mutable state is the static downloadReported flag. The error and process-error reports also
 * attach the version code of one probed package, which is 0 when that package is absent.
 */
package com.hihonor.gamecenter.gamesdk.sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.security.MultiWindowChecker;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;

import java.util.LinkedHashMap;

public final class ReportManager {

    public static final ReportManager instance = new ReportManager();
    /**
     * Alias of instance; both fields point to the same object.
     */
    public static final ReportManager INSTANCE = instance;

    private static final String tag = "SDK_ReportManage";

    /**
     * Becomes true after the first reportDownload call and stays true for the life of the process,
     * since it is static and nothing resets it.
     */
    private static boolean downloadReported = false;

    private ReportManager() {
    }

    public final void reportEntry(String from) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("from", from);
        map.put("activity_window_mode", MultiWindowChecker.instance.getMultiWindowFlag());
        sendEvent("8812001807", map, true);
    }

    public final void reportType(String type) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", type);
        sendEvent("8812003402", map, true);
    }

    /**
     * Writes into the caller's map, so any report_source the caller had set is overwritten with
     * sdk_core.
     */
    public final void sendEvent(String eventId, LinkedHashMap<String, String> eventMap, boolean isRealTime) {
        eventMap.put("report_source", "sdk_core");
        ApiManager.instance.reportData(AppContextProvider.INSTANCE.getSAppContext(), new EventBean(eventId, eventMap, isRealTime));
    }

    public final void reportError(int errorCode, String errorMsg) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", String.valueOf(errorCode));
        // The msg entry is left out when errorMsg is null or empty, so the event then carries only
        // error_code and the version code.
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg.toString());
        }
        map.put("mms_app_version_code", String.valueOf(getAppVersionCode(AppContextProvider.INSTANCE.getSAppContext())));
        sendEvent("8812000038", map, true);
    }

    public final void reportDownload(String reportFrom) {
        LinkedHashMap map = new LinkedHashMap();
        // For reportFrom "1", dl_type comes from getDownloadType; for any other value, such as
        // "3", it is always "2". reportFrom must not be null, because equals is called on it.
        map.put("dl_type", reportFrom.equals("1") ? getDownloadType() : "2");
        map.put("report_from", reportFrom);
        sendEvent("8812000502", map, true);
        // The flag is set after the event has been handed to sendEvent, so it is not set if
        // sendEvent throws.
        downloadReported = true;
    }

    public final void reportClick(String type, String clickType) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", type);
        map.put("click_type", clickType);
        sendEvent("8812003403", map, true);
    }

    private final String getDownloadType() {
        PackageInstaller packageInstaller = PackageInstaller.instance;
        // A non-null package info means the probed package is installed, which gives "2";
        // otherwise the result is "1".
        return packageInstaller.getPackageInfo(AppContextProvider.INSTANCE.getSAppContext(), "com.hihonor.id") != null ? "2" : "1";
    }

    public final void reportTime(String type, String time) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", type);
        map.put("time", time);
        sendEvent("8812000009", map, true);
    }

    /**
     * Same field handling as reportError, but with no version code and a different event id.
     */
    public final void reportFailure(int errorCode, String errorMsg) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg.toString());
        }
        sendEvent("8812000031", map, true);
    }

    private final int getAppVersionCode(Context context) {
        PackageInfo packageInfo = PackageInstaller.instance.getPackageInfo(context, "com.hihonor.id");
        // Returns 0 when no package info is found, so the version field is always present in the
        // event.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public final void reportPlayTime(String reportFrom, long gameTime) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("report_from", reportFrom);
        map.put("play_game_up_time", String.valueOf(gameTime));
        sendEvent("8812000040", map, true);
    }

    /**
     * Like reportError, with process_type added first and sent under its own event id.
     */
    public final void reportProcessError(String processType, int errorCode, String errorMsg) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("process_type", processType);
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg.toString());
        }
        map.put("mms_app_version_code", String.valueOf(getAppVersionCode(AppContextProvider.INSTANCE.getSAppContext())));
        sendEvent("8812002439", map, true);
    }
}
