/*
 * Builds string-keyed event maps for UI, download, login, payment and check reports and sends them
 * to HiAnalytics. Most report methods fill a map and call postEvent, which queues sendEvent on a
 * lazily created background Handler. sendEvent either adds session and device fields and hands the
 * event to one or two analytics channels, or parks it in the synchronized cacheEvents list when
 * the readiness checks fail. flushCacheEvents, reached through onFlush and refresh, drains that
 * list once the same checks pass. reportEventWithDefaults skips both the queue and the cache, and
 * the methods at the end of the class forward to the reports above under other names.
 */
package com.hihonor.gamecenter.fallback.core.report;

import android.os.Build;
import android.os.Handler;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.PackageQuery;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.NetworkTypeDetector;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventReporter implements FlushListener {
    /**
     * Tag passed to every SDKLog call this class makes.
     */
    private final String logTag;
    /**
     * Events held back by sendEvent until analytics and the session are ready. It is a
     * synchronized list, and the compound steps (add, and copy-then-clear) also lock on it, so
     * flushCacheEvents never sees a half-drained list.
     */
    private final List<CacheEvent> cacheEvents;
    /**
     * Channel that receives every sent event; nothing in this class assigns it, so it stays 0.
     */
    private int primaryChannel;
    /**
     * Second channel, 1, which gets an event only when the event's boolean flag is true. The fixed
     * report methods all pass true; only reportEvent and reportEventWithDefaults take the flag
     * from the caller.
     */
    private final int secondaryChannel;
    /**
     * Filled with Build.MODEL on first use by reportEventWithDefaults; sendEvent reads the model
     * from DeviceInfo instead.
     */
    private String deviceModel;

    @NotNull
    private final Lazy<Handler> reportHandler$delegate;
    /**
     * Source of every session-derived field and of the isPaused and isUserClickInit readiness
     * checks. These values are read when an event is sent, so a cached event picks up the values
     * current at flush time.
     */
    private final Session session;

    /**
     * Registers with AnalyticsHolder straight away, so every construction should be paired with
     * unregister; the handler thread is not created here.
     */
    public EventReporter(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        this.logTag = "ReportManage";
        this.secondaryChannel = 1;
        this.cacheEvents = Collections.synchronizedList(new ArrayList());
        this.reportHandler$delegate = LazyKt.lazy(ReporterHandlerProvider.INSTANCE);
        AnalyticsHolder.INSTANCE.register(this);
    }

    /**
     * Maps the preference flag to a dl_type code: true gives "2", false gives "1".
     */
    private final String deviceTypeOf(boolean z) {
        return z ? "2" : "1";
    }

    /**
     * Polarity is the reverse of deviceTypeOf: true gives "1", false gives "2". Every toast_type
     * value in this class comes from here.
     */
    private final String toastTypeOf(boolean z) {
        return z ? "1" : "2";
    }

    /**
     * Removes this instance from AnalyticsHolder, undoing the constructor's register call.
     */
    public final void unregister() {
        AnalyticsHolder.INSTANCE.unregister(this);
    }

    /**
     * Sends at once through reportEventWithDefaults, on the caller's thread and with no cache. If
     * no analytics instance exists yet, the startup event is dropped.
     */
    public final void reportStartup() {
        reportEventWithDefaults("8812000020", new LinkedHashMap(), true);
    }

    public final void reportDownloadStart() {
        LinkedHashMap map = new LinkedHashMap();
        // dl_type is computed on the calling thread before posting, so it reflects the install
        // state at call time rather than at send time.
        map.put("dl_type", getDraveTiaFlag());
        postEvent("8812000005", map, true);
    }

    public final void reportDownloadEnd() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        postEvent("8812000803", map, true);
    }

    public final void reportLoginFlag() {
        // Reads the preference asynchronously, with FALSE as the default. The event is built
        // inside HonorServiceCallback, not here.
        this.session.getRequestDispatcher().getPreference("sp_key_is_exist_honor_service", Boolean.FALSE, new HonorServiceCallback());
    }

    /**
     * Kotlin lambda of arity 1 that is given to getPreference. Its Object bridge unboxes the
     * Boolean, so a null result would throw NullPointerException before any event is built.
     */
    final class HonorServiceCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            LinkedHashMap map = new LinkedHashMap();
            // A true preference becomes dl_type "2" and a false one becomes "1".
            map.put("dl_type", EventReporter.resolveDeviceType(EventReporter.this, z));
            postEvent("8812000011", map, true);
        }

        HonorServiceCallback() {
            super(1);
        }
    }

    public final void reportLoginFlagOnly() {
        postEvent("8812000007", new LinkedHashMap(), true);
    }

    public final void reportDownloadSpeed() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        postEvent("8812000402", map, true);
    }

    public final void reportDownloadPause() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        postEvent("8812000010", map, true);
    }

    public final void reportActivityEntry(@NotNull String type, @NotNull String activityCode) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", type);
        // An empty activityCode leaves action_id out of the map rather than sending an empty
        // value; the other action_id reports below follow the same rule.
        if (activityCode.length() > 0) {
            map.put("action_id", activityCode);
        }
        postEvent("8812002202", map, true);
    }

    public final void reportActivityClick(@NotNull String clickType, @NotNull String activityCode) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        if (activityCode.length() > 0) {
            map.put("action_id", activityCode);
        }
        postEvent("8812002203", map, true);
    }

    public final void reportActivityAction(@NotNull String type, @NotNull String actionId) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        LinkedHashMap map = new LinkedHashMap();
        map.put("type", type);
        if (actionId.length() > 0) {
            map.put("action_id", actionId);
        }
        postEvent("8812002502", map, true);
    }

    public final void reportCoupon(@Nullable String couponId, @Nullable String taskCode) {
        LinkedHashMap map = new LinkedHashMap();
        // Null and empty values are both left out. If both are missing, the event carries only the
        // common fields that sendEvent adds.
        if (couponId != null && couponId.length() != 0) {
            map.put("couponId", couponId);
        }
        if (taskCode != null && taskCode.length() != 0) {
            map.put("taskCode", taskCode);
        }
        postEvent("8812002702", map, true);
    }

    public final void reportTrackingParameter() {
        LinkedHashMap map = new LinkedHashMap();
        // The payment URL is read now, on the caller's thread. A cached copy keeps this value,
        // because flushCacheEvents overwrites trackingParameter only for 8812000007.
        map.put("trackingParameter", this.session.getPaymentUrl());
        postEvent("8812000050", map, true);
    }

    /**
     * Only queues the work. The map is handed over without a copy and is later changed on the
     * handler thread, so callers must not reuse or modify it after this call. Posts run one at a
     * time, in posting order, on the reporter thread.
     */
    public final void postEvent(@NotNull final String eventId, @NotNull final LinkedHashMap<String, String> linkedHashMap, final boolean z) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(linkedHashMap, "eventMap");
        getReportHandler().post(new Runnable(){
            @Override
            public final void run() {
                sendEvent(eventId, linkedHashMap, z);
            }
        });
    }

    /**
     * Runs on the reporter thread for posted events and on the flushing thread for cached ones. It
     * either adds the common fields and sends the event, or stores the map unchanged in the cache.
     */
    private final void sendEvent(String str, LinkedHashMap<String, String> linkedHashMap, boolean z) {
        boolean z2 = false;
        if (!Intrinsics.areEqual("prod", "prod")) {
            SDKLog.INSTANCE.d(this.logTag, "report start eventId: " + str);
        }
        AnalyticsHolder analyticsHolder = AnalyticsHolder.INSTANCE;
        // Events are only sent once analytics is available and the session is ready; otherwise they are cached.
        if (analyticsHolder.getInstance() == null || !this.session.isPaused()) {
            z2 = true;
        }
        // Sending needs all three of: an analytics instance, isPaused() true and isUserClickInit()
        // true. If any one fails, the event is cached. Example: an instance exists and the session
        // is paused, but isUserClickInit is false, so the event goes to cacheEvent.
        if (!z2 && this.session.isUserClickInit()) {
            // Common fields are written with put, so they replace any same-named keys the caller
            // supplied. Only trackingParameter, report_source and game_type below keep an existing
            // value.
            linkedHashMap.put("client_package_name", this.session.getPackageName());
            linkedHashMap.put("client_version_code", this.session.getSignature());
            linkedHashMap.put("client_version_name", this.session.getDeviceToken());
            // Only the login-type event, 8812000029, also gets pkg.
            if (Intrinsics.areEqual("8812000029", str)) {
                linkedHashMap.put("pkg", this.session.getPackageName());
            }
            linkedHashMap.put("appver", this.session.getAvatarUrl());
            linkedHashMap.put("sdk_version_code", this.session.getUid());
            linkedHashMap.put("sdk_version_name", this.session.getAvatarUrl());
            com.hihonor.gamecenter.fallback.core.utils.DeviceInfo deviceInfo = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE;
            String model = deviceInfo.getModel();
            // A null model or display becomes "", so the key is still present with a string value.
            if (model == null) {
                model = "";
            }
            linkedHashMap.put("externa_model", model);
            String display = deviceInfo.getDisplay();
            linkedHashMap.put("product_version", display != null ? display : "");
            // The ROM version is looked up from DeviceInfo's brand here, while
            // reportEventWithDefaults uses Build.BRAND.
            String oSVersion = FontDisplayUtils.getOsVersion(deviceInfo.getBrand());
            Intrinsics.checkNotNullExpressionValue(oSVersion, "getROMOSVersion(Configuration.BRAND)");
            linkedHashMap.put("magicui_version", oSVersion);
            linkedHashMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            linkedHashMap.put("network_type", String.valueOf(NetworkTypeDetector.INSTANCE.getNetworkCategory(AppContextHolder.INSTANCE.getAppContext())));
            DeviceInfo deviceInfo2 = DeviceInfo.instance;
            linkedHashMap.put("country_code", deviceInfo2.getIssueCountry());
            linkedHashMap.put("language", deviceInfo2.getLanguageTag());
            linkedHashMap.put("session_id", this.session.getCallerTag());
            linkedHashMap.put("udid", deviceInfo.getUdidCache());
            linkedHashMap.put("open_id", this.session.getDisplayName());
            linkedHashMap.put("channel", "ry_gamecenter_sdk");
            String parallelSpaceFlag = FontDisplayUtils.getParallelSpaceFlag();
            Intrinsics.checkNotNullExpressionValue(parallelSpaceFlag, "isParallelSpace()");
            linkedHashMap.put("is_parallel_space", parallelSpaceFlag);
            linkedHashMap.put("oaid", deviceInfo.getOaidCache());
            linkedHashMap.put("hw_oaid", "");
            // For 8812000007, trackingParameter is added only when the caller set none, so an
            // explicit value wins.
            if (Intrinsics.areEqual("8812000007", str) && !linkedHashMap.containsKey("trackingParameter")) {
                linkedHashMap.put("trackingParameter", this.session.getPaymentUrl());
            }
            // Defaults that a caller overrides by putting its own report_source or game_type into
            // the map first.
            if (!linkedHashMap.containsKey("report_source")) {
                linkedHashMap.put("report_source", "sdk_fallback");
            }
            if (!linkedHashMap.containsKey("game_type")) {
                linkedHashMap.put("game_type", "normal");
            }
            // Sets the analytics user ID to the session's display name before each send.
            HiAnalytics.setUPID(this.session.getDisplayName());
            HiAnalyticsInstance instance = analyticsHolder.getInstance();
            // All onEvent calls come before any onReport, so when the flag is true both channels
            // hold the event before either is asked to report. The instance is read again each
            // time and skipped if it is null.
            if (instance != null) {
                instance.onEvent(this.primaryChannel, str, linkedHashMap);
            }
            if (z) {
                HiAnalyticsInstance instance2 = analyticsHolder.getInstance();
                if (instance2 != null) {
                    instance2.onEvent(this.secondaryChannel, str, linkedHashMap);
                }
            }
            HiAnalyticsInstance instance3 = analyticsHolder.getInstance();
            if (instance3 != null) {
                instance3.onReport(this.primaryChannel);
            }
            if (z) {
                HiAnalyticsInstance instance4 = analyticsHolder.getInstance();
                if (instance4 != null) {
                    instance4.onReport(this.secondaryChannel);
                }
            }
            if (!Intrinsics.areEqual("prod", "prod")) {
                SDKLog.INSTANCE.d(this.logTag, "report end, eventId: " + str + " , eventMap: " + linkedHashMap + " ,isMaintenance: " + z);
                return;
            }
            return;
        }
        if (!Intrinsics.areEqual("prod", "prod")) {
            SDKLog companion = SDKLog.INSTANCE;
            String str2 = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("reportEvent addCacheEvent eventId->");
            sb.append(str);
            sb.append(" ;HAMNotNull = ");
            sb.append(analyticsHolder.getInstance() != null);
            sb.append(" ;isAlreadyRequestMms = ");
            sb.append(this.session.isPaused());
            sb.append(" ;isUserClickInit = ");
            sb.append(this.session.isUserClickInit());
            companion.d(str2, sb.toString());
        }
        // The map is stored by reference together with the flag, so fields that flushCacheEvents
        // adds later go into the same object.
        cacheEvent(str, linkedHashMap, z);
        if (!Intrinsics.areEqual("prod", "prod")) {
            SDKLog.INSTANCE.d(this.logTag, "report end,add cache eventId: " + str);
        }
    }

    /**
     * Locks the same monitor that flushCacheEvents holds while it drains, so an add from another
     * thread cannot land between its copy and its clear.
     */
    private final void cacheEvent(String str, LinkedHashMap<String, String> linkedHashMap, boolean z) {
        List list = this.cacheEvents;
        Intrinsics.checkNotNullExpressionValue(list, "mCacheEventList");
        synchronized (list) {
            this.cacheEvents.add(new CacheEvent(str, linkedHashMap, z));
        }
    }

    /**
     * The first call runs ReporterHandlerProvider and starts the thread; later calls return the
     * same Handler.
     */
    private final Handler getReportHandler() {
        return (Handler) this.reportHandler$delegate.getValue();
    }

    /**
     * Returns "2" when PackageQuery.isPackageInstalled gives a non-null result for the
     * com.hihonor.id package, and "1" otherwise. The check runs again on every call.
     */
    private final String getDraveTiaFlag() {
        return PackageQuery.INSTANCE.isPackageInstalled(AppContextHolder.INSTANCE.getAppContext(), "com.hihonor.id") != null ? "2" : "1";
    }

    /**
     * Sends immediately on the calling thread, with no readiness check and no caching. If
     * AnalyticsHolder has no instance, every onEvent and onReport is skipped and the event is
     * lost. It adds android_version, which sendEvent does not add, and leaves out udid, open_id,
     * os_version, report_source and game_type, among others. The caller's map is modified in
     * place.
     */
    public final void reportEventWithDefaults(@NotNull String eventId, @NotNull LinkedHashMap<String, String> linkedHashMap, boolean z) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(linkedHashMap, "eventMap");
        linkedHashMap.put("client_package_name", this.session.getPackageName());
        linkedHashMap.put("client_version_code", this.session.getSignature());
        linkedHashMap.put("client_version_name", this.session.getDeviceToken());
        String str = this.deviceModel;
        // Stores Build.MODEL in deviceModel when it is unset or empty; the null fallback on the
        // next lines reads Build.MODEL again.
        if (str == null || str.length() == 0) {
            this.deviceModel = Build.MODEL;
        }
        String str2 = this.deviceModel;
        if (str2 == null) {
            str2 = Build.MODEL;
        }
        Intrinsics.checkNotNullExpressionValue(str2, "deviceModel ?: Build.MODEL");
        linkedHashMap.put("externa_model", str2);
        String oSVersion = FontDisplayUtils.getOsVersion(Build.BRAND);
        Intrinsics.checkNotNullExpressionValue(oSVersion, "getROMOSVersion(Build.BRAND)");
        linkedHashMap.put("magicui_version", oSVersion);
        linkedHashMap.put("network_type", String.valueOf(NetworkTypeDetector.INSTANCE.getNetworkCategory(AppContextHolder.INSTANCE.getAppContext())));
        DeviceInfo deviceInfo = DeviceInfo.instance;
        linkedHashMap.put("country_code", deviceInfo.getIssueCountry());
        linkedHashMap.put("language", deviceInfo.getLanguageTag());
        String str3 = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(str3, "RELEASE");
        linkedHashMap.put("android_version", str3);
        linkedHashMap.put("session_id", this.session.getCallerTag());
        linkedHashMap.put("channel", "ry_gamecenter_sdk");
        String parallelSpaceFlag = FontDisplayUtils.getParallelSpaceFlag();
        Intrinsics.checkNotNullExpressionValue(parallelSpaceFlag, "isParallelSpace()");
        linkedHashMap.put("is_parallel_space", parallelSpaceFlag);
        linkedHashMap.put("oaid", com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getOaidCache());
        linkedHashMap.put("hw_oaid", "");
        HiAnalytics.setUPID(this.session.getDisplayName());
        AnalyticsHolder analyticsHolder = AnalyticsHolder.INSTANCE;
        HiAnalyticsInstance instance = analyticsHolder.getInstance();
        if (instance != null) {
            instance.onEvent(this.primaryChannel, eventId, linkedHashMap);
        }
        if (z) {
            HiAnalyticsInstance instance2 = analyticsHolder.getInstance();
            if (instance2 != null) {
                instance2.onEvent(this.secondaryChannel, eventId, linkedHashMap);
            }
        }
        HiAnalyticsInstance instance3 = analyticsHolder.getInstance();
        if (instance3 != null) {
            instance3.onReport(this.primaryChannel);
        }
        if (z) {
            HiAnalyticsInstance instance4 = analyticsHolder.getInstance();
            if (instance4 != null) {
                instance4.onReport(this.secondaryChannel);
            }
        }
        if (!Intrinsics.areEqual("prod", "prod")) {
            SDKLog.INSTANCE.d(this.logTag, "report end, eventId: " + eventId + " , eventMap: " + linkedHashMap);
        }
    }

    /**
     * Runs on whichever thread calls it (onFlush or refresh), not on the reporter thread, so this
     * sendEvent can run at the same time as posted events.
     */
    public final void flushCacheEvents() {
        if (!Intrinsics.areEqual("prod", "prod")) {
            SDKLog companion = SDKLog.INSTANCE;
            String str = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("reportCacheEvent List.size = ");
            sb.append(this.cacheEvents.size());
            sb.append(" ;HAMNotNull = ");
            sb.append(AnalyticsHolder.INSTANCE.getInstance() != null);
            sb.append(" ;isAlreadyRequestMms = ");
            sb.append(this.session.isPaused());
            sb.append(" ;isUserClickInit = ");
            sb.append(this.session.isUserClickInit());
            companion.d(str, sb.toString());
        }
        Throwable failure = null;
        try {
            List mMutableList = this.cacheEvents;
            Intrinsics.checkNotNullExpressionValue(mMutableList, "mCacheEventList");
            // The conditions match sendEvent's send branch, so a drained event normally takes the
            // send path instead of being cached again. An empty list, or any condition that fails,
            // leaves the cache untouched.
            if ((mMutableList.isEmpty() ^ true) && AnalyticsHolder.INSTANCE.getInstance() != null && this.session.isPaused() && this.session.isUserClickInit()) {
                // Holding the lock for the whole drain blocks cacheEvent on other threads until
                // every copied event has gone out. If an event falls back to cacheEvent on this
                // thread, the reentrant lock lets it re-enter the now-cleared list.
                synchronized (this.cacheEvents) {
                    ArrayList arrayList = new ArrayList();
                    List list = this.cacheEvents;
                    Intrinsics.checkNotNullExpressionValue(list, "mCacheEventList");
                    arrayList.addAll(list);
                    // The list is cleared before anything is sent, so an exception thrown partway
                    // through leaves the remaining copied events unsent and no longer cached. The
                    // catch below only logs it.
                    this.cacheEvents.clear();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        CacheEvent cacheEvent = (CacheEvent) it.next();
                        if (!Intrinsics.areEqual("prod", "prod")) {
                            SDKLog.INSTANCE.d(this.logTag, "reportCacheEvent eventId-> " + cacheEvent.getEventId());
                        }
                        // oaid and hw_oaid are written now because cached maps were stored before
                        // any common fields were added.
                        cacheEvent.getEventMap().put("oaid", com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getOaidCache());
                        cacheEvent.getEventMap().put("hw_oaid", "");
                        // For 8812000007, trackingParameter is overwritten unconditionally with
                        // the current payment URL. This differs from sendEvent, which keeps a
                        // value already set by the caller.
                        if (Intrinsics.areEqual("8812000007", cacheEvent.getEventId())) {
                            cacheEvent.getEventMap().put("trackingParameter", this.session.getPaymentUrl());
                        }
                        // Calls sendEvent directly rather than through postEvent, so cached events
                        // go out on this thread, ahead of anything still queued on the handler.
                        sendEvent(cacheEvent.getEventId(), cacheEvent.getEventMap(), cacheEvent.isMaintenance());
                        // Removes the event from the local copy only; cacheEvents was already
                        // cleared.
                        it.remove();
                    }
                }
            }
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            // Only the message is logged; the throwable is not rethrown, so callers of flush never
            // see the failure.
            SDKLog.INSTANCE.e(this.logTag, "reportCacheEvent fail " + failure.getMessage());
        }
    }

    public final void reportVersionUpdate(@NotNull String curVer, @NotNull String targetVer) {
        Intrinsics.checkNotNullParameter(curVer, "curVer");
        Intrinsics.checkNotNullParameter(targetVer, "targetVer");
        LinkedHashMap map = new LinkedHashMap();
        map.put("app_version", curVer);
        map.put("target_app_version", targetVer);
        postEvent("8812000012", map, true);
    }

    public final void reportPopShow(@NotNull String popType, @Nullable String popId) {
        Intrinsics.checkNotNullParameter(popType, "popType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("pop_type", popType);
        if (popId != null && popId.length() != 0) {
            map.put("pop_id", popId);
        }
        postEvent("8812002802", map, true);
    }

    /**
     * true posts 8812000702 and false posts 8812000602, both with an empty map.
     */
    public final void reportToggle(boolean z) {
        LinkedHashMap map = new LinkedHashMap();
        if (z) {
            postEvent("8812000702", map, true);
        } else {
            postEvent("8812000602", map, true);
        }
    }

    public final void reportClickType(@NotNull String clickType, @NotNull String actionId, @NotNull String type) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(actionId, "actionId");
        Intrinsics.checkNotNullParameter(type, "type");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        map.put("type", type);
        if (actionId.length() > 0) {
            map.put("action_id", actionId);
        }
        postEvent("8812002503", map, true);
    }

    public final void reportPopupShow() {
        postEvent("8812002002", new LinkedHashMap(), true);
    }

    public final void reportPopClick(@NotNull String popType, @NotNull String clickType, @Nullable String popId) {
        Intrinsics.checkNotNullParameter(popType, "popType");
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("pop_type", popType);
        map.put("click_type", clickType);
        if (popId != null && popId.length() != 0) {
            map.put("pop_id", popId);
        }
        postEvent("8812002803", map, true);
    }

    public final void reportToggleWithType(boolean z, boolean z2) {
        LinkedHashMap map = new LinkedHashMap();
        // z2 sets click_type ("1" when true, "2" otherwise), while z picks the event: true posts
        // 8812000703 and false posts 8812000603.
        map.put("click_type", z2 ? "1" : "2");
        if (z) {
            postEvent("8812000703", map, true);
        } else {
            postEvent("8812000603", map, true);
        }
    }

    public final void reportSignType(@NotNull String signType) {
        Intrinsics.checkNotNullParameter(signType, "signType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("sign_type", signType);
        postEvent("8812000013", map, true);
    }

    public final void reportActivityCode(@NotNull String activityCode, @NotNull String activityType) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("activity_code", activityCode);
        map.put("activity_type", activityType);
        postEvent("8812000902", map, true);
    }

    public final void reportDeliverySource(@NotNull String clickType, @NotNull String activityCode, @NotNull String activityType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        map.put("activity_code", activityCode);
        map.put("activity_type", activityType);
        postEvent("8812000903", map, true);
    }

    public final void reportDownloadClick(@NotNull String clickType, @NotNull String dlType, @NotNull String dlSource, boolean z, @Nullable String marketDlType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(dlType, "dlType");
        Intrinsics.checkNotNullParameter(dlSource, "dlSource");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        map.put("dl_type", dlType);
        // toast_type is "1" when z is true and "2" otherwise; market_dl_type is sent only when it
        // is non-empty.
        map.put("toast_type", toastTypeOf(z));
        map.put("dl_source", dlSource);
        if (marketDlType != null && marketDlType.length() != 0) {
            map.put("market_dl_type", marketDlType);
        }
        postEvent("8812001103", map, true);
    }

    public final void reportToastType(boolean z) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("toast_type", toastTypeOf(z));
        postEvent("8812001102", map, true);
    }

    public final void reportApiError(@NotNull String errorCode, @NotNull String apiName, @Nullable String msg) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", errorCode);
        map.put("api_name", apiName);
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        postEvent("8812000048", map, true);
    }

    /**
     * Goes through postEvent like the fixed reports, so sendEvent either adds the common fields to
     * the map or caches it. z selects the second channel.
     */
    public final void reportEvent(@NotNull String evenId, @NotNull LinkedHashMap<String, String> linkedHashMap, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(evenId, "evenId");
        Intrinsics.checkNotNullParameter(linkedHashMap, "map");
        postEvent(evenId, linkedHashMap, z);
    }

    public final void reportLoadTiming(@NotNull String type, @NotNull String sceneType, long time, @Nullable String expandType, int errorCode, @Nullable String errorMsg) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(sceneType, "sceneType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("loadType", type);
        map.put("scene_type", sceneType);
        // The same duration is sent under both time and time_consuming, and error_code is always
        // present, 0 included.
        map.put("time", String.valueOf(time));
        map.put("time_consuming", String.valueOf(time));
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg);
        }
        if (expandType != null && expandType.length() != 0) {
            map.put("expandType", expandType);
        }
        // This debug log runs on every call, before the event is posted.
        SDKLog.INSTANCE.d(" scene_type=" + sceneType + " time=" + time);
        postEvent("8812000028", map, true);
    }

    public final void reportNotice(@NotNull String activityCode, @NotNull String noticeType) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(noticeType, "noticeType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("activity_code", activityCode);
        map.put("notice_type", noticeType);
        postEvent("8812001202", map, true);
    }

    public final void reportNoticeShow() {
        postEvent("8812001903", new LinkedHashMap(), true);
    }

    public final void reportNoticeType(@NotNull String activityCode, @NotNull String type, @NotNull String noticeType) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(noticeType, "noticeType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("activity_code", activityCode);
        map.put("type", type);
        map.put("notice_type", noticeType);
        postEvent("8812001203", map, true);
    }

    public final void reportCheckPage() {
        postEvent("8812001302", new LinkedHashMap(), true);
    }

    public final void reportCheckResult(@NotNull String checkResult) {
        Intrinsics.checkNotNullParameter(checkResult, "checkResult");
        LinkedHashMap map = new LinkedHashMap();
        map.put("check_choose_result", checkResult);
        postEvent("8812001403", map, true);
    }

    public final void reportCheckDetail() {
        postEvent("8812001402", new LinkedHashMap(), true);
    }

    public final void reportCheckInfo(@NotNull String checkChooseResult, @NotNull String infoCheck) {
        Intrinsics.checkNotNullParameter(checkChooseResult, "checkChooseResult");
        Intrinsics.checkNotNullParameter(infoCheck, "infoCheck");
        LinkedHashMap map = new LinkedHashMap();
        map.put("check_choose_result", checkChooseResult);
        map.put("info_check", infoCheck);
        postEvent("8812001303", map, true);
    }

    public final void reportPopupClose() {
        postEvent("8812002602", new LinkedHashMap(), true);
    }

    public final void reportCheckCancel() {
        postEvent("8812001502", new LinkedHashMap(), true);
    }

    public final void reportCheckChoose() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("check_choose_result", "1");
        postEvent("8812001503", map, true);
    }

    public final void reportErrorWithMsg(int errorCode, @Nullable String errorMsg) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg);
        }
        postEvent("8812000032", map, true);
    }

    public final void reportConfigCheck(@NotNull String configId, @NotNull String showControl) {
        Intrinsics.checkNotNullParameter(configId, "configId");
        Intrinsics.checkNotNullParameter(showControl, "showControl");
        LinkedHashMap map = new LinkedHashMap();
        map.put("is_check", showControl);
        map.put("config_id", configId);
        postEvent("8812002102", map, true);
    }

    public final void reportSwitchShow() {
        postEvent("8812002302", new LinkedHashMap(), true);
    }

    public final void reportConfigClick(@NotNull String clickType, @NotNull String configId, @NotNull String isChecked) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(configId, "configId");
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        LinkedHashMap map = new LinkedHashMap();
        map.put("is_check", isChecked);
        map.put("click_type", clickType);
        map.put("config_id", configId);
        postEvent("8812002103", map, true);
    }

    public final void reportConfigShow() {
        postEvent("8812002104", new LinkedHashMap(), true);
    }

    /**
     * Fields from reqInfo2Json are applied after those from reqInfoJson. When both parse, the
     * shared keys (productType, productId, bizOrderNo, developerPayload, needSandboxTest) take the
     * second request's values.
     */
    public final void reportPaymentPullUp(@NotNull String errorCode, @NotNull String from, @Nullable String reqInfoJson, @Nullable String reqInfo2Json) {
        ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq;
        ProductOrderIntentReq productOrderIntentReq;
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(from, "from");
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", errorCode);
        map.put("from", from);
        map.put("trackingParameter", this.session.getPaymentUrl());
        Throwable failure = null;
        try {
            // A null or empty string skips parsing, and a null parse result adds no product
            // fields.
            if (reqInfoJson != null && reqInfoJson.length() != 0) {
                productOrderIntentReq = (ProductOrderIntentReq) JsonUtil.INSTANCE.parse(reqInfoJson, ProductOrderIntentReq.class);
            } else {
                productOrderIntentReq = null;
            }
            if (productOrderIntentReq != null) {
                map.put("productType", String.valueOf(productOrderIntentReq.getProductType()));
                if (productOrderIntentReq.getProductId() != null && productOrderIntentReq.getProductId().length() != 0) {
                    String productId4 = productOrderIntentReq.getProductId();
                    Intrinsics.checkNotNullExpressionValue(productId4, "it.productId");
                    map.put("productId", productId4);
                }
                if (productOrderIntentReq.getBizOrderNo() != null && productOrderIntentReq.getBizOrderNo().length() != 0) {
                    String bizOrderNo4 = productOrderIntentReq.getBizOrderNo();
                    Intrinsics.checkNotNullExpressionValue(bizOrderNo4, "it.bizOrderNo");
                    map.put("bizOrderNo", bizOrderNo4);
                }
                if (productOrderIntentReq.getDeveloperPayload() != null && productOrderIntentReq.getDeveloperPayload().length() != 0) {
                    String developerPayload3 = productOrderIntentReq.getDeveloperPayload();
                    Intrinsics.checkNotNullExpressionValue(developerPayload3, "it.developerPayload");
                    map.put("developerPayload", developerPayload3);
                }
                map.put("needSandboxTest", String.valueOf(productOrderIntentReq.getNeedSandboxTest()));
            }
            if (reqInfo2Json != null && reqInfo2Json.length() != 0) {
                productOrderIntentWithPriceReq = (ProductOrderIntentWithPriceReq) JsonUtil.INSTANCE.parse(reqInfo2Json, ProductOrderIntentWithPriceReq.class);
            } else {
                productOrderIntentWithPriceReq = null;
            }
            if (productOrderIntentWithPriceReq != null) {
                map.put("productType", String.valueOf(productOrderIntentWithPriceReq.getProductType()));
                if (productOrderIntentWithPriceReq.getProductId() != null && productOrderIntentWithPriceReq.getProductId().length() != 0) {
                    String productId5 = productOrderIntentWithPriceReq.getProductId();
                    Intrinsics.checkNotNullExpressionValue(productId5, "it.productId");
                    map.put("productId", productId5);
                }
                if (productOrderIntentWithPriceReq.getCurrency() != null && productOrderIntentWithPriceReq.getCurrency().length() != 0) {
                    String currency2 = productOrderIntentWithPriceReq.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency2, "it.currency");
                    map.put("currency", currency2);
                }
                map.put("price", String.valueOf(productOrderIntentWithPriceReq.getPrice()));
                if (productOrderIntentWithPriceReq.getProductName() != null && productOrderIntentWithPriceReq.getProductName().length() != 0) {
                    String productName2 = productOrderIntentWithPriceReq.getProductName();
                    Intrinsics.checkNotNullExpressionValue(productName2, "it.productName");
                    map.put("productName", productName2);
                }
                if (productOrderIntentWithPriceReq.getProductDesc() != null && productOrderIntentWithPriceReq.getProductDesc().length() != 0) {
                    String productDesc2 = productOrderIntentWithPriceReq.getProductDesc();
                    Intrinsics.checkNotNullExpressionValue(productDesc2, "it.productDesc");
                    map.put("productDesc", productDesc2);
                }
                if (productOrderIntentWithPriceReq.getBizOrderNo() != null && productOrderIntentWithPriceReq.getBizOrderNo().length() != 0) {
                    String bizOrderNo5 = productOrderIntentWithPriceReq.getBizOrderNo();
                    Intrinsics.checkNotNullExpressionValue(bizOrderNo5, "it.bizOrderNo");
                    map.put("bizOrderNo", bizOrderNo5);
                }
                if (productOrderIntentWithPriceReq.getDeveloperPayload() != null && productOrderIntentWithPriceReq.getDeveloperPayload().length() != 0) {
                    String developerPayload4 = productOrderIntentWithPriceReq.getDeveloperPayload();
                    Intrinsics.checkNotNullExpressionValue(developerPayload4, "it.developerPayload");
                    map.put("developerPayload", developerPayload4);
                }
                map.put("needSandboxTest", String.valueOf(productOrderIntentWithPriceReq.getNeedSandboxTest()));
            }
        } catch (Throwable th) {
            // Any failure in parsing or in a getter stops further fields from being added, but the
            // event is still posted with what was gathered. Example: a valid first JSON and a
            // malformed second one send only the first request's fields.
            failure = th;
        }
        if (failure != null) {
            SDKLog.INSTANCE.e(this.logTag, "paymentPullUp-> " + failure);
        }
        postEvent("8812002434", map, true);
    }

    public final void reportPayClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        postEvent("8812002303", map, true);
    }

    public final void reportPayResult(@NotNull String errorCode, @NotNull String payOrderPrice, @NotNull String payOrderId, @NotNull String payMoney, long finishTimeStamp) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(payOrderPrice, "payOrderPrice");
        Intrinsics.checkNotNullParameter(payOrderId, "payOrderId");
        Intrinsics.checkNotNullParameter(payMoney, "payMoney");
        LinkedHashMap map = new LinkedHashMap();
        map.put("error_code", errorCode);
        map.put("pay_order_price", payOrderPrice);
        map.put("pay_order_id", payOrderId);
        map.put("pay_order_money", payMoney);
        map.put("pay_order_finish_time", String.valueOf(finishTimeStamp));
        // trackingParameter is read at call time, and finishTimeStamp is sent as its decimal
        // string.
        map.put("trackingParameter", this.session.getPaymentUrl());
        postEvent("8812002435", map, true);
    }

    public final void reportActivityError(@NotNull String activityCode, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        LinkedHashMap map = new LinkedHashMap();
        map.put("action_id", activityCode);
        map.put("error_code", String.valueOf(errorCode));
        map.put("msg", errorMsg);
        postEvent("8812001329", map, true);
    }

    /**
     * Only forwards to flushCacheEvents, so the drain runs on the thread that delivers this
     * callback.
     */
    @Override
    public void onFlush() {
        flushCacheEvents();
    }

    public final void reportDownloadClickType(@NotNull String clickType, boolean z) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        map.put("click_type", clickType);
        map.put("toast_type", toastTypeOf(z));
        postEvent("8812000203", map, true);
    }

    public final void reportResult(int errorCode, int scene) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("result", String.valueOf(errorCode));
        map.put("scene", String.valueOf(scene));
        postEvent("8812000049", map, true);
    }

    public final void reportClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("click_type", clickType);
        postEvent("8812002003", map, true);
    }

    public final void reportError(int i, @Nullable String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", String.valueOf(i));
        if (str != null && str.length() != 0) {
            linkedHashMap.put("msg", str.toString());
        }
        postEvent("8812000031", linkedHashMap, true);
    }

    public final void reportDlToast(boolean z) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        map.put("toast_type", toastTypeOf(z));
        postEvent("8812000202", map, true);
    }

    public final void reportRealnameResult(int isRealName, int errorCode, @Nullable String errorMsg) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("is_realname", String.valueOf(isRealName));
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg);
        }
        postEvent("8812000033", map, true);
    }

    /**
     * The event id 8812000029 also makes sendEvent add pkg. uid comes from the session's display
     * name, the same value sendEvent puts in open_id.
     */
    public final void reportLoginType(int i) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("login_type", String.valueOf(i));
        linkedHashMap.put("uid", this.session.getDisplayName());
        linkedHashMap.put("trackingParameter", this.session.getPaymentUrl());
        postEvent("8812000029", linkedHashMap, true);
    }

    public final void reportDownloadToast(@NotNull String clickType, boolean z) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap map = new LinkedHashMap();
        map.put("dl_type", getDraveTiaFlag());
        map.put("click_type", clickType);
        map.put("toast_type", toastTypeOf(z));
        postEvent("8812000004", map, true);
    }

    /**
     * Same fields as reportLoginType plus error_code and an optional msg; because the event id
     * differs, sendEvent adds no pkg.
     */
    public final void reportLoginError(int i, int i2, @Nullable String str) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("login_type", String.valueOf(i));
        linkedHashMap.put("uid", this.session.getDisplayName());
        linkedHashMap.put("trackingParameter", this.session.getPaymentUrl());
        linkedHashMap.put("error_code", String.valueOf(i2));
        if (str != null && str.length() != 0) {
            linkedHashMap.put("msg", str);
        }
        postEvent("8812000036", linkedHashMap, true);
    }

    /**
     * Static accessor that HonorServiceCallback uses to reach the private deviceTypeOf.
     */
    public static final String resolveDeviceType(EventReporter eventReporter, boolean z) {
        return eventReporter.deviceTypeOf(z);
    }

    // Names the callers use for the reports above (one line each; the event they map to is the
    // declared method's). Static forms take the tracker first, as the callers' Kotlin
    // default-argument calls were written; mask bits stand for the defaulted (null) arguments.
    private String privacyType;
    private boolean privacyUpdate;
    private boolean forceUpdate;
    private boolean serviceUpdateForced;

    public final void setPrivacyType(@Nullable String privacyType) { this.privacyType = privacyType; }
    public final void setPrivacyUpdate(boolean privacyUpdate) { this.privacyUpdate = privacyUpdate; }
    public final void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    public final void setServiceUpdateForced(boolean serviceUpdateForced) { this.serviceUpdateForced = serviceUpdateForced; }
    /** Clears the privacy and update state the dialogs set. */
    public final void reset() { privacyType = null; privacyUpdate = false; forceUpdate = false; serviceUpdateForced = false; }
    /** The readiness fields were just updated: send what waits in the cache. */
    public final void refresh() { flushCacheEvents(); }
    /**
     * Passes z as both flags of the four-argument reportEvent, which posts the event like any
     * other report.
     */
    public final void reportEvent(@NotNull String eventId, @NotNull LinkedHashMap<String, String> map, boolean z) { reportEvent(eventId, map, z, z); }
    /**
     * The mask and the trailing Object are ignored, and nulls are passed on as given. A null type
     * or scene therefore makes reportLoadTiming's not-null check throw.
     */
    public static void reportEvent(EventReporter r, String type, String scene, long time, String expand, int code, String msg, int mask, Object o) { r.reportLoadTiming(type, scene, time, expand, code, msg); }
    public static void reportEvent$default(EventReporter r, String type, String scene, long time, String expand, int code, String msg, int mask, Object o) { r.reportLoadTiming(type, scene, time, expand, code, msg); }
    public static void reportInitEvent(EventReporter r, String type, String scene, long time, String expand, int code, String msg, int mask, Object o) { r.reportLoadTiming(type, scene, time, expand, code, msg); }
    public final void reportFailureEvent(String type, String scene, long time, String expand, int code, String msg) { reportLoadTiming(type, scene, time, expand, code, msg); }
    public final void reportFailure(String type, String scene, long time, String expand, int code, String msg) { reportLoadTiming(type, scene, time, expand, code, msg); }
    /**
     * code and msg go to reportError, which posts 8812000031; mask and the Object are ignored.
     */
    public static void reportInitState(EventReporter r, int code, String msg, int mask, Object o) { r.reportError(code, msg); }
    /**
     * This three-string reportFailure reaches reportApiError (8812000048). The six-argument form
     * above goes to reportLoadTiming, and the int form below goes to reportLoginError.
     */
    public final void reportFailure(String errorCode, String apiName, String msg) { reportApiError(errorCode, apiName, msg); }
    public final void reportApiFailure(String errorCode, String apiName, String msg) { reportApiError(errorCode, apiName, msg); }
    public final void reportRequestError(String errorCode, String apiName, String msg) { reportApiError(errorCode, apiName, msg); }
    /**
     * Posts the login-type event 8812000029, which also gets pkg in sendEvent.
     */
    public final void reportSuccess(int loginType) { reportLoginType(loginType); }
    public final void reportFailure(int loginType, int code, String msg) { reportLoginError(loginType, code, msg); }
    /**
     * mask and the Object are ignored: the first posts 8812000033 through reportRealnameResult,
     * and the next posts 8812000032 through reportErrorWithMsg.
     */
    public static void reportRealNameCheck(EventReporter r, int isRealName, int code, String msg, int mask, Object o) { r.reportRealnameResult(isRealName, code, msg); }
    public static void reportRealNameDone(EventReporter r, int code, String msg, int mask, Object o) { r.reportErrorWithMsg(code, msg); }
    public final void reportAuthError(int code, String msg) { reportErrorWithMsg(code, msg); }
    public final void reportActivityResult(String activityCode, int code, String msg) { reportActivityError(activityCode, code, msg); }
    /**
     * These four static forms and the two one-argument methods below all post 8812002802 through
     * reportPopShow. The one-argument reportActivityEntry is unrelated to the two-argument one,
     * which posts 8812002202.
     */
    public static void reportAgeLimitShow(EventReporter r, String popType, String popId, int mask, Object o) { r.reportPopShow(popType, popId); }
    public static void reportDialogExposure(EventReporter r, String popType, String popId, int mask, Object o) { r.reportPopShow(popType, popId); }
    public static void reportDialogShow$default(EventReporter r, String popType, String popId, int mask, Object o) { r.reportPopShow(popType, popId); }
    public static void reportActivityEntry$default(EventReporter r, String popType, String popId, int mask, Object o) { r.reportPopShow(popType, popId); }
    public final void reportActivityEntry(String popType) { reportPopShow(popType, null); }
    public final void reportDialogEvent(String popType) { reportPopShow(popType, null); }
    /**
     * These static forms ignore mask and the Object and post 8812002803 through reportPopClick; a
     * null popId only leaves out pop_id.
     */
    public static void reportAgeLimitAction(EventReporter r, String popType, String click, String popId, int mask, Object o) { r.reportPopClick(popType, click, popId); }
    public static void reportDialogClick(EventReporter r, String popType, String click, String popId, int mask, Object o) { r.reportPopClick(popType, click, popId); }
    public static void reportDialogClick$default(EventReporter r, String popType, String click, String popId, int mask, Object o) { r.reportPopClick(popType, click, popId); }
    /**
     * Shares a name with the three-string instance reportDeliverySource, which posts 8812000903.
     * This static form and the two-argument one below post pop clicks instead.
     */
    public static void reportDeliverySource(EventReporter r, String popType, String click, String popId, int mask, Object o) { r.reportPopClick(popType, click, popId); }
    public static void reportDeliverySource$default(EventReporter r, String popType, String click, String popId, int mask, Object o) { r.reportPopClick(popType, click, popId); }
    public final void reportDeliverySource(String popType, String click) { reportPopClick(popType, click, null); }
    /**
     * These aliases, through reportGameTimeOverClick, map onto the check reports: show 8812001302,
     * real-name click 8812001303, game-over show 8812001402, game-over click 8812001403, time-over
     * show 8812001502, time-over click 8812001503 with check_choose_result "1".
     */
    public final void reportRealNameShow() { reportCheckPage(); }
    public final void reportRealNameClick(String checkChooseResult, String infoCheck) { reportCheckInfo(checkChooseResult, infoCheck); }
    public final void reportGameOverShow() { reportCheckDetail(); }
    public final void reportGameOverClick(String checkResult) { reportCheckResult(checkResult); }
    public final void reportGameTimeOverShow() { reportCheckCancel(); }
    public final void reportGameTimeOverClick() { reportCheckChoose(); }
    /**
     * Payment aliases. Both read trackingParameter at call time, and the pull-up form parses its
     * two JSON arguments as described above.
     */
    public final void reportPayPullUp(String errorCode, String from, String reqInfoJson, String reqInfo2Json) { reportPaymentPullUp(errorCode, from, reqInfoJson, reqInfo2Json); }
    public final void reportPayFinish(String errorCode, String price, String orderId, String payMoney, long finishTime) { reportPayResult(errorCode, price, orderId, payMoney, finishTime); }
    /**
     * The exposure posts 8812002502 and the click posts 8812002503; an empty actionId leaves out
     * action_id.
     */
    public final void reportLoginConfirmExposure(String type, String actionId) { reportActivityAction(type, actionId); }
    public final void reportLoginConfirmClick(String clickType, String actionId, String type) { reportClickType(clickType, actionId, type); }
    public final void reportExposure(String type, String activityCode) { reportActivityEntry(type, activityCode); }
    /**
     * reportClick has three overloads. One string posts 8812002003, two strings post the activity
     * click 8812002203, and three strings post the config click 8812002103.
     */
    public final void reportClick(String clickType, String activityCode) { reportActivityClick(clickType, activityCode); }
    public final void reportClick(String clickType, String configId, String isChecked) { reportConfigClick(clickType, configId, isChecked); }
    /**
     * With no arguments this posts 8812002002; the two-string form posts the notice event
     * 8812001202.
     */
    public final void reportShow() { reportPopupShow(); }
    public final void reportShow(String activityCode, String noticeType) { reportNotice(activityCode, noticeType); }
    public final void reportAnnouncementShown(String activityCode, String noticeType) { reportNotice(activityCode, noticeType); }
    public final void reportAnnouncementEvent(String activityCode, String type, String noticeType) { reportNoticeType(activityCode, type, noticeType); }
    /**
     * The exposure posts 8812002302, and the click on the next line posts 8812002303 through
     * reportPayClick.
     */
    public final void reportChangeAccountExposure() { reportSwitchShow(); }
    public final void reportChangeAccountClick(String clickType) { reportPayClick(clickType); }
    /**
     * All three aliases post 8812000049 with result and scene as decimal strings.
     */
    public final void reportJump(int result, int scene) { reportResult(result, scene); }
    public final void reportJumpResult(int result, int scene) { reportResult(result, scene); }
    public final void reportOpenResult(int result, int scene) { reportResult(result, scene); }
    public final void reportActivityShow(String couponId, String taskCode) { reportCoupon(couponId, taskCode); }
    /**
     * reportDialogShow posts 8812002602 through reportPopupClose, and reportChangeAccount posts
     * 8812001903 through reportNoticeShow.
     */
    public final void reportDialogShow() { reportPopupClose(); }
    public final void reportChangeAccount() { reportNoticeShow(); }
    /**
     * Posts 8812000007 with an empty map; sendEvent then adds trackingParameter, since none is
     * set.
     */
    public final void reportFirstHeartBeat() { reportLoginFlagOnly(); }
    public final void reportLoginFailure(int loginType, int code, String msg) { reportLoginError(loginType, code, msg); }
    /**
     * Posts 8812001403 with checkResult as check_choose_result.
     */
    public final void track(String checkResult) { reportCheckResult(checkResult); }
}
