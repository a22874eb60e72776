/*
 * Shows a full-screen union activity page in a transparent dialog that cannot be cancelled, and
 * bridges the page's JS calls to native code. initView builds the page URL from the activity link
 * plus the hide-for-days, checkbox and theme parameters. setupWebView installs
 * DialogWebViewClient, a progress watcher and the named JS handlers. Load state is kept in
 * pageLoaded: a finished page or progress of 80 sets it, and the runnable posted on page start
 * closes the dialog after 3 seconds only if it is still false. The close paths here (back, close
 * button, cancel, timeout, load error) call dismiss, which cancels that timer and fires the load
 * callback at most once, and then call reportAndDismiss with a reason code.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.bean.H5ReportBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsDataBean;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsOpenBrowserDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsCallback;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.shield.ShieldLogger;
import com.hihonor.gamecenter.fallback.core.utils.DisplayUtil;
import com.hihonor.gamecenter.fallback.core.utils.JsonUtil2;
import com.hihonor.gamecenter.fallback.core.utils.ThemeUtil;
import com.hihonor.gamecenter.fallback.core.utils.cookie.SessionCookieManager;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

/**
 * Dialog that shows a union activity page in a web view and bridges its JS calls.
 */
@SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
public final class LegacyWebViewDialog extends BaseDialog {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final String TAG = "AWebviewDialog";

    /**
     * Creates {@link LegacyWebViewDialog} instances for the dialog queue.
     */
    public static final class LegacyWebViewDialogFactory extends DialogTask {
        public LegacyWebViewDialogFactory(@NotNull Session session, boolean needCallback,
                @NotNull UnionActivities mUnionActivity, @NotNull LoadCallback mOnFloatDialogListener) {
            super(session, 0, null, 4, null);

            this.needCallback = needCallback;
            unionActivity = mUnionActivity;
            floatDialogListener = mOnFloatDialogListener;
        }

        private boolean needCallback;
        @NotNull
        private UnionActivities unionActivity;
        @NotNull
        private LoadCallback floatDialogListener;

        @Override
        public Dialog createDialog() {
            return createWebViewDialog();
        }

        @NotNull
        public LegacyWebViewDialog createWebViewDialog() {
            Context context = getContext();
            // getContext can return null here; checkNotNull throws instead of building a dialog
            // with no context.
            Intrinsics.checkNotNull(context);
            return new LegacyWebViewDialog(context, getSession(), needCallback, unionActivity, floatDialogListener);
        }
    }

    // Guards floatDialogListener.onComplete, so repeated dismiss calls (for example close and then
    // error) notify the listener only once.
    private boolean dismissed;
    // Set when the page finishes or progress reaches 80; only dismissIfNotLoaded reads it.
    private boolean pageLoaded;
    // Screen density read at construction; setupWebView compares the web view's scale against it.
    private float density;
    @NotNull
    private ActivityH5DialogHelper jsBridge;
    @NotNull
    private Handler handler;
    // Query values sent to the page. Both stay empty unless shieldLogic is 1 or more.
    @NotNull
    private String showDays;
    @NotNull
    private String checkedState;
    @Nullable
    private XWebView webView;
    @Nullable
    private ConstraintLayout constraintLayout;
    @NotNull
    private Session session;
    private boolean needCallback;
    @NotNull
    private UnionActivities unionActivity;
    @NotNull
    private LoadCallback floatDialogListener;

    private boolean useCustomWidth = true;
    private final boolean useCustomAnimation = true;

    public LegacyWebViewDialog(@NotNull Context context, @NotNull Session session, boolean needCallback,
            @NotNull UnionActivities mUnionActivity, @NotNull LoadCallback mOnFloatDialogListener) {
        super(context);

        this.session = session;
        this.needCallback = needCallback;
        unionActivity = mUnionActivity;
        floatDialogListener = mOnFloatDialogListener;
        showDays = "";
        checkedState = "";
        // Main-looper handler, so the timeout runnable runs on the UI thread that owns the dialog.
        handler = new Handler(Looper.getMainLooper());
        jsBridge = new ActivityH5DialogHelper();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.INSTANCE.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        // Outside touches and system cancel are disabled. Back presses still arrive through the
        // overridden onBackPressed, which closes the dialog and reports.
        setCanceledOnTouchOutside(false);
        density = context.getResources().getDisplayMetrics().density;
        SDKLog.INSTANCE.d(TAG, "init density=" + density + " ");
        setCancelable(false);
    }

    // These static bridges let DialogWebViewClient read and set this dialog's private state and
    // start its close and deep-link paths.
    public static final Session access$getSession(LegacyWebViewDialog dialog) {
        return dialog.session;
    }

    public static final Handler access$getHandler(LegacyWebViewDialog dialog) {
        return dialog.handler;
    }

    public static final Runnable access$getDismissRunnable(LegacyWebViewDialog dialog) {
        return dialog.dismissRunnable;
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    public static final void dismissWithCode(LegacyWebViewDialog dialog, String code) {
        dialog.reportAndDismiss(code);
    }

    public static final void onCallH5ToNative(LegacyWebViewDialog dialog, String url) {
        dialog.openDeepLink(url);
    }

    public static final void access$setPageLoaded(LegacyWebViewDialog dialog, boolean loaded) {
        dialog.pageLoaded = loaded;
    }

    @Override
    public boolean getUseCustomWidth() {
        return useCustomWidth;
    }

    @Override
    public void setUseCustomWidth(boolean z) {
        useCustomWidth = z;
    }

    @Override
    public boolean getUseCustomAnimation() {
        return useCustomAnimation;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // Flag 8 makes the window non-focusable only while it is shown and the immersive flags
            // are applied to the decor view. It is then cleared so the page can take input again.
            window.setFlags(8, 8);
        }
        super.show();
        DeviceInfo.INSTANCE.applyImmersiveFlags(getWindow() != null ? getWindow().getDecorView() : null);
        Window window2 = getWindow();
        if (window2 != null) {
            window2.clearFlags(8);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels a pending load timeout so it cannot fire on a dialog that is already closed.
        handler.removeCallbacks(dismissRunnable);
        SDKLog.INSTANCE.i(TAG, "activity web dialog dismiss -> " + needCallback);
        // The completion callback fires only when the caller asked for one, and only on the first
        // dismiss.
        if (needCallback && !dismissed) {
            dismissed = true;
            floatDialogListener.onComplete();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // The window flags, and on API 28 and later cutout mode 1 with flag 256, let the
            // content extend under the status bar and cutout before initView inflates the layout.
            window.addFlags(67108864);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = null;
            Window window2 = getWindow();
            if (window2 != null) {
                attributes = window2.getAttributes();
            }
            if (attributes != null) {
                attributes.layoutInDisplayCutoutMode = 1;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                window4.addFlags(256);
            }
        }
        initView(unionActivity);
    }

    @Override
    public void onBackPressed() {
        SDKLog.INSTANCE.i(TAG, "onBackPressed");
        dismiss();
        // Reports code "2", the same code the close button and the page's cancel handler use.
        reportAndDismiss("2");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cookies are synced here and cleared in onStop, so they are set only between start and
        // stop.
        SessionCookieManager.INSTANCE.syncCookies(session.getExtraParams());
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        if (webView != null) {
            // Sends the current configuration to the page as native_screen_orientation_change;
            // skipped when no web view was found.
            jsBridge.sendToH5(webView, "native_screen_orientation_change", getConfiguration());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionCookieManager.INSTANCE.clearCookies();
    }

    @SuppressLint({"CutPasteId"})
    private void initView(UnionActivities unionActivity) {
        String str;
        LayoutInflater from = LayoutInflater.from(getContext());
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        Context context = getContext();
        setContentView(from.inflate(resourceUtil.getLayoutId(context, "gcjoint_sdk_dialog_activities_web", R.layout.gcjoint_sdk_dialog_activities_web), null));
        Window window = getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView != null) {
            // The decor view and window are set to match the parent (-1) in both directions, and
            // flag 1024 is added so the page fills the screen.
            decorView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -1);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.addFlags(1024);
        }
        ResourceUtil resourceUtil2 = ResourceUtil.INSTANCE;
        Context context2 = getContext();
        webView = (XWebView) findViewById(resourceUtil2.getIdId(context2, "web_view", R.id.web_view));
        Context context3 = getContext();
        constraintLayout = (ConstraintLayout) findViewById(resourceUtil2.getIdId(context3, "constraintlayout", R.id.constraintlayout));
        XWebView xWebView = webView;
        if (xWebView != null) {
            // The URL is built and loaded only when the layout contains the web view; the activity
            // code report below runs either way.
            setupWebView(xWebView);
            // Pass the "hide for N days" label and its checkbox state to the page
            if (this.unionActivity.getShieldLogic() == 1) {
                Resources resources = getContext().getResources();
                ResourceUtil resourceUtil3 = ResourceUtil.INSTANCE;
                Context context4 = getContext();
                String encode = Uri.encode(resources.getText(resourceUtil3.getStringId(context4, "game_sdk_honor_sdk_activity_hide_today", R.string.game_sdk_honor_sdk_activity_hide_today)).toString());
                showDays = encode;
                checkedState = "0";
            } else if (this.unionActivity.getShieldLogic() > 1) {
                Resources resources2 = getContext().getResources();
                ResourceUtil resourceUtil4 = ResourceUtil.INSTANCE;
                Context context5 = getContext();
                String encode2 = Uri.encode(resources2.getQuantityString(resourceUtil4.getPluralsId(context5, "game_sdk_honor_sdk_activity_hide_someday", R.plurals.game_sdk_honor_sdk_activity_hide_someday), this.unionActivity.getShieldLogic(), Integer.valueOf(this.unionActivity.getShieldLogic())));
                showDays = encode2;
                checkedState = "0";
            } else {
                showDays = "";
                checkedState = "";
            }
            xWebView.setCloseListener(() -> onCloseClicked(this));
            if (ThemeUtil.isDarkMode(getContext())) {
                str = "dark";
            } else {
                str = "light";
            }
            // For example, with shieldLogic 0 in light mode, a link with no query gets
            // ?showDays=&checked=&themeMode=light added; appendQueryParameter encodes each value.
            Uri.Builder buildUpon = Uri.parse(unionActivity.getLinkURL()).buildUpon();
            buildUpon.appendQueryParameter("showDays", showDays);
            buildUpon.appendQueryParameter("checked", checkedState);
            buildUpon.appendQueryParameter("themeMode", str);
            String uri = buildUpon.build().toString();
            xWebView.loadUrl(uri);
        }
        EventReporter tracker = session.getTracker();
        String id = unionActivity.getId();
        // A null id or content type is reported as an empty string.
        if (id == null) {
            id = "";
        }
        Integer contentType = unionActivity.getContentType();
        String num = contentType != null ? contentType.toString() : null;
        if (num == null) {
            num = "";
        }
        tracker.reportActivityCode(id, num);
    }

    private void setupWebView(XWebView xWebView) {
        final Ref.LongRef longRef = new Ref.LongRef();
        SDKLog.INSTANCE.d(TAG, "WebView scale=" + xWebView.getScale());
        // If the web view's scale exceeds the density, or DisplayUtil asks for a fixed scale, wide
        // viewport is turned off. The initial scale is then pinned to the density as a percent, so
        // density 2.75 gives setInitialScale(275).
        if (xWebView.getScale() > density || DisplayUtil.needsFixedScale()) {
            xWebView.getSettings().setUseWideViewPort(false);
            xWebView.setInitialScale((int) (density * 100));
        }
        // Colour 0 is fully transparent, so the dialog's transparent window shows around the page.
        xWebView.setBackgroundColor(0);
        xWebView.setLongClickable(true);
        // The listener returns true, which consumes long presses before the web view's own
        // long-press handling.
        xWebView.setOnLongClickListener(view -> consumeLongClick(view));
        // longRef is the start-time holder the client writes on page start and reads on page
        // finish.
        xWebView.setWebViewClient(new DialogWebViewClient(xWebView, this, longRef));
        xWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(@Nullable WebView webView, int i) {
                super.onProgressChanged(webView, i);
                SDKLog.INSTANCE.d(Companion.getTAG(), "newProgress: " + i);
                // Progress of 80 or more counts as loaded, so a slow final part of the load does
                // not trigger the timeout close.
                if (i >= 80) {
                    access$setPageLoaded(LegacyWebViewDialog.this, true);
                }
            }
        });
        // Each name is the message name the page sends; the lambdas pass this dialog into static
        // handlers.
        xWebView.addJsHandler("call_h5_to_native", (data, callback) -> handleCallH5ToNative(this, data, callback));
        xWebView.addJsHandler("GCSDK_bridge_is_ready", (data, callback) -> onBridgeReady(data, callback));
        xWebView.addJsHandler("dialog_onclick_cancel", (data, callback) -> onCancelClicked(this, data, callback));
        xWebView.addJsHandler("dialog_onclick_checkbox", (data, callback) -> onCheckboxClicked(this, data, callback));
        xWebView.addJsHandler("GCSDK_bridge_open_browser", (data, callback) -> onOpenBrowser(this, data, callback));
        xWebView.addJsHandler("GCSDK_ObtainAppInformation", (data, callback) -> onObtainAppInformation(this, data, callback));
        xWebView.addJsHandler("request_client_caller_info", (data, callback) -> onRequestCallerInfo(this, data, callback));
        xWebView.addJsHandler("theme_mode_changed", (data, callback) -> onThemeModeChanged(this, data, callback));
    }

    // Consumes long clicks on the web content.
    private static final boolean consumeLongClick(View view) {
        return true;
    }

    private static final void onCloseClicked(LegacyWebViewDialog dialog) {
        SDKLog.INSTANCE.d("dialog-cancel", "it.addCloseListener");
        dialog.dismiss();
        dialog.reportAndDismiss("2");
    }

    private static final void handleCallH5ToNative(
            LegacyWebViewDialog dialog, String data, JsCallback callback) {

        SDKLog.INSTANCE.i(TAG, "call method");
        // Passes the request, its callback and the current configuration to the
        // ActivityH5DialogHelper bridge.
        dialog.jsBridge.handleJsRequest(data, callback, dialog.getConfiguration());
    }

    private static final void onBridgeReady(String data, JsCallback callback) {
        Map map = new HashMap<>();
        map.put("ready", "true");
        // Answers {"ready":"true"} so the page knows the native handlers are registered.
        callback.respond(JsonUtil2.INSTANCE.toJson(map));
    }

    private static final void onCheckboxClicked(
            LegacyWebViewDialog dialog, String data, JsCallback callback) {

        SDKLog.INSTANCE.i(TAG, "dialog_onclick_checkbox");
        // The substring test skips parsing for messages with no checked field. A null parse result
        // also ends the handler silently.
        if (data == null || !StringsKt.contains(data, "checked", false)) {
            return;
        }
        ActivitiesJsDataBean activitiesJsDataBean = JsonUtil2.INSTANCE.fromJson(data, ActivitiesJsDataBean.class);
        if (activitiesJsDataBean == null) {
            return;
        }
        // "0" clears the hide flag. "1" sets it and reports code "9" for this activity. Any other
        // value leaves the flag unchanged. reportAndDismiss reads this flag when the dialog
        // closes.
        if (Intrinsics.areEqual(activitiesJsDataBean.getChecked(), "0")) {
            dialog.unionActivity.setCheck(false);
        } else if (Intrinsics.areEqual(activitiesJsDataBean.getChecked(), "1")) {
            dialog.unionActivity.setCheck(true);
            EventReporter tracker = dialog.session.getTracker();
            String id = dialog.unionActivity.getId();
            tracker.reportDeliverySource("9", id != null ? id : "", "2");
        }
    }

    private static final void onCancelClicked(
            LegacyWebViewDialog dialog, String data, JsCallback callback) {

        SDKLog.INSTANCE.d(TAG, "dialog onclick cancel");
        dialog.dismiss();
        dialog.reportAndDismiss("2");
    }

    private static final void onOpenBrowser(
            LegacyWebViewDialog dialog, String data, JsCallback callback) {

        SDKLog log = SDKLog.INSTANCE;
        log.i(TAG, "GCSDK_bridge_open_browser");
        log.d("dialog-js-bridge", "open browser");
        // A missing url field, unparsable data or an empty url returns without opening anything.
        if (data == null || !StringsKt.contains(data, "url", false)) {
            return;
        }
        ActivitiesJsOpenBrowserDataBean activitiesJsOpenBrowserDataBean = JsonUtil2.INSTANCE.fromJson(data, ActivitiesJsOpenBrowserDataBean.class);
        if (activitiesJsOpenBrowserDataBean == null) {
            return;
        }
        CharSequence url = activitiesJsOpenBrowserDataBean.getUrl();
        if ((url == null || url.length() == 0)) {
            return;
        }
        // Builds a VIEW intent in the browsable category with the component and selector cleared
        // and the new-task flag set. It is started through the session's dispatcher, not the
        // dialog's context.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activitiesJsOpenBrowserDataBean.getUrl()));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(268435456);
        intent.resolveActivity(dialog.getContext().getPackageManager());
        dialog.session.getRequestDispatcher().startIntent(intent);
    }

    private static final void onObtainAppInformation(LegacyWebViewDialog legacyWebViewDialog, String str, JsCallback jsCallback) {
        // The data is parsed twice: into H5ReportBean for the event id and the maintenance and
        // timely flags, and into a JsonObject whose top-level fields all become report parameters.
        if (str == null) {
            return;
        }
        try {
            H5ReportBean h5ReportBean = JsonUtil2.INSTANCE.fromJson(str, H5ReportBean.class);
            if (h5ReportBean == null) {
                return;
            }
            JsonObject asJsonObject = new JsonParser().parse(str).getAsJsonObject();
            if (asJsonObject == null) {
                return;
            }
            SDKLog.INSTANCE.d(TAG, "JS_HANDLE_NAME_OBTAIN_APP_INFO:" + asJsonObject);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                // Nested objects are kept as JSON text; other values go through getAsString, so 1
                // becomes "1". For example, {"eventId":"e","a":1,"b":{"c":2}} gives eventId="e",
                // a="1" and b="{\"c\":2}" in input order. Values that getAsString rejects throw
                // and land in the catch.
                String elementData = entry.getValue() instanceof JsonObject ? entry.getValue().toString() : entry.getValue().getAsString();
                Object key = entry.getKey();
                linkedHashMap.put(key, elementData);
            }
            legacyWebViewDialog.session.getTracker().reportEvent(h5ReportBean.getEventId(), linkedHashMap, h5ReportBean.isMaintenance(), h5ReportBean.isTimely());
        } catch (Exception e) {
            String message = e.getMessage();
            SDKLog.INSTANCE.e(TAG, message == null ? "" : message);
        }
    }

    private static final void onRequestCallerInfo(LegacyWebViewDialog legacyWebViewDialog, String str, JsCallback jsCallback) {
        try {
            // Responds with the host app's package name and a fixed load-type string.
            HashMap hashMap = new HashMap();
            String packageName = legacyWebViewDialog.getContext().getPackageName();
            hashMap.put("launch_package", packageName);
            hashMap.put("load_web_type", "com.hihonor.gamecenter.gcjointsdk");
            String json = JsonUtil2.INSTANCE.toJson(hashMap);
            jsCallback.respond(json);
            SDKLog.INSTANCE.d(TAG, "request_client_caller_info: " + json);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "request_client_caller_info exception:" + e);
        }
    }

    private static final void onThemeModeChanged(LegacyWebViewDialog legacyWebViewDialog, String str, JsCallback jsCallback) {
        try {
            HashMap hashMap = new HashMap();
            if (ThemeUtil.isDarkMode(legacyWebViewDialog.getContext())) {
                hashMap.put("themeMode", "dark");
            } else {
                hashMap.put("themeMode", "light");
            }
            // The fixed versionCode string is sent along with the current theme.
            hashMap.put("versionCode", "80015301");
            String json = JsonUtil2.INSTANCE.toJson(hashMap);
            jsCallback.respond(json);
            SDKLog.INSTANCE.d(TAG, "theme_mode_changed: " + json);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "theme_mode_changed exception:" + e);
        }
    }

    // Posted by DialogWebViewClient.onPageStarted with a 3000 ms delay and removed by dismiss.
    @NotNull
    private final Runnable dismissRunnable = () -> dismissIfNotLoaded(this);

    // Reports the close reason code for this activity. If the user ticked the hide checkbox and
    // shieldLogic is positive, ShieldLogger records the activity for this session. The dialog is
    // not closed here; callers call dismiss first.
    private void reportAndDismiss(String str) {
        EventReporter tracker = this.session.getTracker();
        String id = this.unionActivity.getId();
        if (id == null) {
            id = "";
        }
        tracker.reportDeliverySource(str, id, "2");
        if (this.unionActivity.isCheck()) {
            this.unionActivity.getShieldLogic();
            if (this.unionActivity.getShieldLogic() > 0) {
                new ShieldLogger().record(this.unionActivity, this.session);
            }
        }
    }

    // Closes the dialog when the page has not loaded before the timeout fires.
    private static final void dismissIfNotLoaded(LegacyWebViewDialog legacyWebViewDialog) {
        // A page that has finished or reached 80 percent progress stays open. Otherwise the dialog
        // closes and reports code "11".
        if (!legacyWebViewDialog.pageLoaded) {
            SDKLog.INSTANCE.i(TAG, "dismiss");
            legacyWebViewDialog.dismiss();
            legacyWebViewDialog.reportAndDismiss("11");
        }
    }

    /**
     * Opens the given deep link through the session's request dispatcher.
     *
     * @param url deep link to open
     */
    private void openDeepLink(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // Adds the clear-top and new-task flags (67108864 and 268435456). Exceptions from
            // parsing or dispatch are logged and the dialog stays open.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            session.getRequestDispatcher().startIntent(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "deeplink Exception: " + e.getMessage());
        }
    }

    // Gives DialogWebViewClient and the chrome client access to the private log tag.
    public static final class Companion {
        private Companion() {}

        @NotNull
        public final String getTAG() {
            return LegacyWebViewDialog.access$getTAG$cp();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
