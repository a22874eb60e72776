/*
 * Builds analytics events for the fallback flow. Each report method fills an insertion-ordered
 * LinkedHashMap of string fields, then sendEvent tags it with report_source and passes an
 * EventBean to FallbackApiManager.reportData with the application context. The error and
 * process-error events add the version code of the com.hihonor.id package, read through
 * PackageInstaller, or 0 when it is not found. The static hasReported flag, set by reportDownload,
 * is the only mutable state.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.security.MultiWindowChecker;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;

import java.util.LinkedHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ReportManager {

    @NonNull
    public static final ReportManager INSTANCE = new ReportManager();
    @NonNull
    private static final String TAG = "SDK_ReportManage";
    /**
     * Set to true after every reportDownload call; nothing in this class resets it.
     */
    private static boolean hasReported;

    private ReportManager() {
    }

    // Bits of i select defaults: 2 -> empty map, 4 -> z = true
    public static void sendEvent$default(ReportManager reportManager, String str,
        LinkedHashMap linkedHashMap, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            linkedHashMap = new LinkedHashMap();
        }
        if ((i & 4) != 0) {
            z = true;
        }
        reportManager.sendEvent(str, linkedHashMap, z);
    }

    public final void reportWindowMode(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "from");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("from", str);
        linkedHashMap.put("activity_window_mode",
            MultiWindowChecker.Companion.getMultiWindowFlag());
        // Mask 4 forces the flag to true, so the false passed here is ignored and the event is
        // sent with true.
        sendEvent$default(this, "8812001807", linkedHashMap, false, 4, null);
    }

    public final void reportErrorCode(int i, @Nullable String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String valueOf = String.valueOf(i);
        linkedHashMap.put("error_code", valueOf);
        boolean z = true;
        // msg is added only for a non-null, non-empty string: reportErrorCode(5, null) sends
        // error_code "5" and report_source, while reportErrorCode(5, "") sends the same.
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (!z) {
            linkedHashMap.put("msg", String.valueOf(str));
        }
        // Calls sendEvent directly with true, the same flag the default path would produce.
        sendEvent("8812000031", linkedHashMap, true);
    }

    public final void reportErrorWithVersion(int i, @Nullable String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String valueOf = String.valueOf(i);
        linkedHashMap.put("error_code", valueOf);
        boolean z = true;
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (!z) {
            String valueOf2 = String.valueOf(str);
            linkedHashMap.put("msg", valueOf2);
        }
        // Version code 0 means getPackageInfo returned null for com.hihonor.id.
        String valueOf3 = String.valueOf(
            getVersionCode(AppContextProvider.INSTANCE.getSAppContext()));
        linkedHashMap.put("mms_app_version_code", valueOf3);
        sendEvent$default(this, "8812000038", linkedHashMap, false, 4, null);
    }

    public final void reportDownload(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "reportFrom");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // With reportFrom "1", dl_type is "2" when com.hihonor.id is found and "1" otherwise; any
        // other reportFrom always sends "2".
        String valueOf = Intrinsics.areEqual(str, "1") ? getDlType() : "2";
        linkedHashMap.put("dl_type", valueOf);
        linkedHashMap.put("report_from", str);
        sendEvent$default(this, "8812000502", linkedHashMap, false, 4, null);
        hasReported = true;
    }

    private final String getDlType() {
        return PackageInstaller.Companion
            .getPackageInfo(AppContextProvider.INSTANCE.getSAppContext(), "com.hihonor.id") != null
            ? "2" : "1";
    }

    /**
     * Reads the int versionCode field from the returned PackageInfo, falling back to 0 when no
     * info comes back.
     */
    private final int getVersionCode(Context context) {
        PackageInfo packageInfo = PackageInstaller.Companion
            .getPackageInfo(context, "com.hihonor.id");
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Same shape as reportErrorWithVersion, with process_type placed first in the map.
     */
    public final void reportProcessError(@NonNull String str, int i, @Nullable String str2) {
        Intrinsics.checkNotNullParameter(str, "processType");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("process_type", str);
        String valueOf = String.valueOf(i);
        linkedHashMap.put("error_code", valueOf);
        boolean z = true;
        if (str2 != null && str2.length() != 0) {
            z = false;
        }
        if (!z) {
            String valueOf2 = String.valueOf(str2);
            linkedHashMap.put("msg", valueOf2);
        }
        String valueOf3 = String.valueOf(
            getVersionCode(AppContextProvider.INSTANCE.getSAppContext()));
        linkedHashMap.put("mms_app_version_code", valueOf3);
        sendEvent$default(this, "8812002439", linkedHashMap, false, 4, null);
    }

    public final void reportTypeTime(@NonNull String str, @NonNull String str2) {
        Intrinsics.checkNotNullParameter(str, "type");
        Intrinsics.checkNotNullParameter(str2, "time");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("type", str);
        linkedHashMap.put("time", str2);
        sendEvent$default(this, "8812000009", linkedHashMap, false, 4, null);
    }

    public final void reportPlayTime(@NonNull String str, long j) {
        Intrinsics.checkNotNullParameter(str, "reportFrom");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("report_from", str);
        // The elapsed value is sent as its plain decimal string, for example 125000 becomes
        // "125000".
        String valueOf = String.valueOf(j);
        linkedHashMap.put("play_game_up_time", valueOf);
        sendEvent$default(this, "8812000040", linkedHashMap, false, 4, null);
    }

    public final void sendEvent(@NonNull String str, @NonNull LinkedHashMap<String, String> linkedHashMap,
        boolean z) {
        Intrinsics.checkNotNullParameter(str, "eventId");
        Intrinsics.checkNotNullParameter(linkedHashMap, "eventMap");
        // This changes the caller's map in place. A new report_source key goes after the method's
        // own fields, and an existing one is overwritten where it sits.
        linkedHashMap.put("report_source", "sdk_fallback");
        FallbackApiManager.Companion.reportData(AppContextProvider.INSTANCE.getSAppContext(), new EventBean(str, linkedHashMap, z));
    }
}
