/*
 * Shows a web page full screen in its own activity for a game session. Launcher opens it in one of
 * two ways. Either way it first puts a random key in the static pendingRequests set and registers
 * a WebViewBean for the session's package in WebViewRegistry. It then starts this class in the
 * package given by the session key, passing URL, title and options as intent extras. onCreate
 * accepts the activity only if the intent's key is in the set and removes that key, then builds
 * the views and configures the WebView. onStart syncs the session's cookies and onStop clears
 * them. onDestroy tears down the WebView, may notify the bean's listener or resume the session
 * task, and asks the registry to drop unused entries.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.base.animation.LoginWebViewClient;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsBridge;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsCallback;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.utils.ThemeUtil;
import com.hihonor.gamecenter.fallback.core.utils.cookie.SessionCookieManager;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout;

import java.util.HashSet;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every instance shares the static pendingRequests set and reaches its session only through
 * WebViewRegistry, keyed by packageName. Nothing about the session is held in the activity itself.
 */
public final class WebViewActivity extends Activity {

    /**
     * Callers use this single Launcher to start the activity; its constructor is private, so no
     * other instance exists.
     */
    @NotNull
    public static final Launcher Companion = new Launcher();
    // Keys handed out by Launcher; an activity started without a registered key finishes itself.
    @NotNull
    private static final HashSet<Integer> pendingRequests = new HashSet<>();
    @Nullable
    private XWebView webView;
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView netTipView;
    @Nullable
    private ImageView backView;
    @Nullable
    private ConstraintLayout contentLayout;
    @Nullable
    private ProgressBar progressBar;
    /**
     * A fresh random value for each instance. It serves only as the fallback key when the intent
     * or its key extra is missing, and Launcher never adds it to the set, so such a launch
     * normally ends in finish().
     */
    private final int requestKey;
    @Nullable
    private String url;
    /**
     * Read from the intent with a default of 0. Only the value 1 makes onDestroy touch the
     * registry's start count and possibly resume the session task.
     */
    private int dialogHostType;
    @Nullable
    private String title;
    /**
     * onDestroy compares it with Boolean.TRUE.equals, so a null here counts the same as false.
     */
    @Nullable
    private Boolean isLastDialog = Boolean.FALSE;
    /**
     * The intent default is true. Besides DOM storage in the WebView settings, it decides whether
     * onCreate appends the theme parameter to the URL.
     */
    private boolean domStorageEnabled;
    /**
     * Key for every WebViewRegistry lookup. It stays "" when the extra is absent or reading the
     * intent failed, and the lookups then use "".
     */
    @NotNull
    private String packageName;

    public WebViewActivity() {
        this.requestKey = Random.Default.nextInt();
        this.packageName = "";
    }

    /**
     * These static accessors let the anonymous client classes in setupWebView read the fields when
     * a callback runs. Once onDestroy sets webView to null, getWebView returns null and the
     * callbacks skip it.
     */
    public static final TextView getNetTipView(WebViewActivity activity) {
        return activity.netTipView;
    }

    public static final XWebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static final ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static final String getTitle(WebViewActivity activity) {
        return activity.title;
    }

    public static final TextView getTitleView(WebViewActivity activity) {
        return activity.titleView;
    }

    /**
     * Looks the bean up again on every call instead of caching it, so it yields null once no bean
     * is registered for packageName.
     */
    private final Session getSession() {
        WebViewBean bean = WebViewRegistry.instance.getBean(this.packageName);
        return bean != null ? bean.getSession() : null;
    }

    /**
     * Same lookup as getSession; null when no bean is registered or the bean was built without a
     * listener, as startDialog does.
     */
    private final LoadCallback getListener() {
        WebViewBean bean = WebViewRegistry.instance.getBean(this.packageName);
        return bean != null ? bean.getFloatDialogListener() : null;
    }

    @Override
    public void attachBaseContext(@Nullable Context base) {
        super.attachBaseContext(base);
        // applyOverrideConfiguration must run before the resources are first used, hence right
        // after super. A null base passes null resources on to FontDisplayUtils.
        this.applyOverrideConfiguration(FontDisplayUtils.resetFontScale(base != null ? base.getResources() : null));
    }

    /**
     * Sets raw flag values on the given view, the window and its decor view. In onCreate the view
     * passed is the decor view itself, so the decor view call here replaces the value the first
     * call set.
     */
    public final void fullScreen(@NotNull View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        view.setSystemUiVisibility(4102);
        this.getWindow().addFlags(1024);
        this.getWindow().getDecorView().setSystemUiVisibility(1024);
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (sdkVersion >= 28) {
            // Let the content extend into the display cutout area.
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = 1;
            this.getWindow().setAttributes(params);
        }

    }

    /**
     * Steps back through the WebView's history while there is any and finishes the activity only
     * when there is none.
     */
    @Override
    public void onBackPressed() {
        if (this.webView != null && this.webView != null && this.webView.canGoBack()) {
            if (this.webView != null) {
                this.webView.goBack();
            }
        } else {
            this.finish();
        }

    }

    /**
     * Only portrait re-applies the status bar padding. Landscape just logs and leaves the padding
     * as it was, so after a turn from portrait to landscape the top padding stays at the status
     * bar height.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String TAG = "WVA";
        int orientation = newConfig.orientation;
        if (orientation == 2) {
            SDKLog.INSTANCE.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        } else if (orientation == 1) {
            int statusBarHeight = this.getStatusBarHeight();
            SDKLog.INSTANCE.d(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT getStatusBarHeight -> " + statusBarHeight);

            View content = this.contentLayout;
            if (content != null) {
                content.setPadding(0, statusBarHeight, 0, 0);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.makeStatusBarTransparent();

        View decorView = this.getWindow().getDecorView();
        this.fullScreen(decorView);

        // Starts from this instance's own key so that a missing intent or extra leads to the
        // rejection branch below.
        int key = this.requestKey;
        // Any exception while reading extras is only logged. The fields read after the failing
        // call keep their defaults, and key keeps whatever value it had reached.
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                key = intent.getIntExtra("web_activity_intent_key", this.requestKey);
            } else {
                key = this.requestKey;
            }

            // This reads getIntent() again without the null check above; if it were null, the call
            // throws and the catch logs it, leaving packageName "".
            String packageName = this.getIntent().getStringExtra("game_package_name");
            if (packageName == null) {
                packageName = "";
            }
            this.packageName = packageName;
            this.isLastDialog = this.getIntent().getBooleanExtra("is_last_dialog", false);
            this.dialogHostType = this.getIntent().getIntExtra("dialog_host_type", 0);
            this.url = this.getIntent().getStringExtra("privacy_url");
            this.domStorageEnabled = this.getIntent().getBooleanExtra("is_dom_storage_enabled", true);
            this.title = this.getIntent().getStringExtra("privacy_title");
        } catch (Throwable e) {
            SDKLog.INSTANCE.e("WVA", "onCreate failed: " + e.getMessage());
        }

        // A key that Launcher did not register ends the activity here, before any layout or
        // WebView is created. onDestroy still runs afterwards with webView null.
        if (!pendingRequests.contains(key)) {
            SDKLog.INSTANCE.i("WVA", "WebViewActivity onCreate exception");
            this.finish();
        } else {
            // Removing the key makes it single-use. A second onCreate with the same intent, as on
            // recreation, finds no key and finishes.
            pendingRequests.remove(key);
            // requestWindowFeature has to come before setContentView, which is why it is the first
            // step of the accepted path.
            this.requestWindowFeature(1);
            DeviceInfo deviceInfo = DeviceInfo.instance;
            Window window = this.getWindow();
            deviceInfo.applyImmersiveFlags(window != null ? window.getDecorView() : null);
            ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
            // Each view is found through ResourceUtil from a resource name plus a compiled id, so
            // any of the fields may end up null; later code checks each one before using it.
            this.setContentView(resourceUtil.getLayoutId(this, "gcjoint_sdk_activity_web_view", R.layout.gcjoint_sdk_activity_web_view));
            this.webView = (XWebView) this.findViewById(resourceUtil.getIdId(this, "web_view", R.id.web_view));
            this.titleView = (TextView) this.findViewById(resourceUtil.getIdId(this, "tv_title", R.id.tv_title));
            this.netTipView = (TextView) this.findViewById(resourceUtil.getIdId(this, "tv_net_tip", R.id.tv_net_tip));
            this.backView = (ImageView) this.findViewById(resourceUtil.getIdId(this, "iv_back", R.id.iv_back));
            this.progressBar = (ProgressBar) this.findViewById(resourceUtil.getIdId(this, "progress_bar", R.id.progress_bar));
            this.contentLayout = (ConstraintLayout) this.findViewById(resourceUtil.getIdId(this, "webViewContent", R.id.webViewContent));
            // The theme parameter is appended only when DOM storage is on. url may still be null
            // here and is passed as it is.
            if (this.domStorageEnabled) {
                this.url = ThemeUtil.appendThemeParam(AppContextHolder.INSTANCE.getAppContext(), this.url);
            }

            // The intent title is shown first. The page title later replaces it only if this.title
            // is null or empty.
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText(this.title);
            }

            ImageView backView = this.backView;
            if (backView != null) {
                backView.setOnClickListener(view -> onBackClick(this, view));
            }

            // In dark mode the WebView gets a fixed background color before any page loads.
            if (ThemeUtil.isDarkMode(this)) {
                XWebView webView = this.webView;
                if (webView != null) {
                    webView.setBackgroundColor(-16777216);
                }
            }

            // The top padding equal to the status bar height is applied only when not in landscape
            // and not on a compatible fold device. A fold device in portrait therefore takes the
            // branch that logs "landscape".
            Window currentWindow = this.getWindow();
            if (currentWindow != null && currentWindow.getWindowManager() != null) {
                if (this.getResources().getConfiguration().orientation != 2 &&
                        !HonorDeviceUtils.instance.isCompatibleFoldDevice()) {
                    int statusBarHeight = this.getStatusBarHeight();
                    SDKLog.INSTANCE.d("WVA", "onCreate ORIENTATION_PORTRAIT getStatusBarHeight -> " + statusBarHeight);

                    View content = this.contentLayout;
                    if (content != null) {
                        content.setPadding(0, statusBarHeight, 0, 0);
                    }
                } else {
                    SDKLog.INSTANCE.d("WVA", "onCreate ORIENTATION_LANDSCAPE");
                }
            }

            // The WebView is configured and loaded only on the accepted path, after all views have
            // been bound.
            this.setupWebView();
        }
    }

    /**
     * Tears the WebView down in order — stop loading, release, remove children, destroy — and then
     * nulls the field so that the accessors used by pending callbacks return null.
     */
    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.stopLoading();

            this.webView.release();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView.setWebChromeClient(null);
            this.webView = null;
        }

        // The listener's onComplete fires only for an activity started with isLastDialog true.
        // startDialog never registers a listener, so its activities never reach it.
        LoadCallback listener = this.getListener();
        if (listener != null && Boolean.TRUE.equals(this.isLastDialog)) {
            SDKLog.INSTANCE.d("WVA", "listener finish");
            listener.onComplete();
        }

        Session session = this.getSession();
        if (session != null) {
            WebViewRegistry registry = WebViewRegistry.instance;
            WebViewBean bean = registry.getBean(this.packageName);
            SDKLog.INSTANCE.d("WVA", "activity count = " + (bean != null ? bean.getStartCount() : 0));
            // Launcher.start increments the package's count for each launch. Here isLastReference
            // is asked before decreaseCount, so it sees this activity still counted. Example: two
            // launches give a count of 2; the first destroy only decrements, and the second
            // resumes the session task and marks it resumed.
            if (this.dialogHostType == 1) {

                if (registry.isLastReference(packageName)) {
                    session.getCurrentTask().resume();
                    session.getCurrentTask().setResumed(true);
                }

                registry.decreaseCount(packageName);
            }

        }

        if (session == null) {
            SDKLog.INSTANCE.d("WVA", "session is null");
        }

        // Runs after the count update above, so the registry sees this activity already released.
        WebViewRegistry.instance.removeIfUnused(packageName);
        super.onDestroy();
    }

    /**
     * keyCode 4 gets the same history-or-finish handling as onBackPressed and returns true, so
     * super never sees it. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode == 4) {
            if (this.webView != null && this.webView != null && this.webView.canGoBack()) {
                if (this.webView != null) {
                    this.webView.goBack();
                }
            } else {
                this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cookies are synced from the session's extra params each time the activity becomes visible,
     * and onStop clears them again. This keeps them present only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        Session session = this.getSession();
        if (session != null) {
            SessionCookieManager.INSTANCE.syncCookies(session.getExtraParams());
        }

        if (session == null) {
            SDKLog.INSTANCE.d("WVA", "onStart session is null");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        SessionCookieManager.INSTANCE.clearCookies();
    }

    /**
     * The back icon goes through onBackPressed, so it also walks the web history first.
     */
    private static final void onBackClick(WebViewActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Returns the live shared set, not a copy. Launcher adds keys through it, and onCreate checks
     * and removes them.
     */
    public static final HashSet getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Settings are applied first. Then the URL is loaded, this activity is added as a JavaScript
     * interface, and the page and chrome clients and the JS handlers are attached.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private final void setupWebView() {
        // This static call turns off WebView debugging for the whole process, not only this view.
        WebView.setWebContentsDebuggingEnabled(false);
        XWebView webView = this.webView;
        WebSettings settings;
        if (webView != null) {
            settings = webView.getSettings();
        } else {
            settings = null;
        }

        // File and content access are switched off and JavaScript on; DOM storage follows the
        // intent flag. Mixed content and cache mode are passed as raw numbers.
        if (settings != null) {
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);
            settings.setMixedContentMode(1);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(this.domStorageEnabled);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setDisplayZoomControls(false);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setCacheMode(2);
        }

        XWebView $this$with = this.webView;
        if ($this$with != null) {
            String url = this.url;
            if (url != null) {
                $this$with.loadUrl(url);
            }
            // Exposes this activity object to page scripts under the given interface name.
            $this$with.addJavascriptInterface(this, "honor_market");
            $this$with.setWebViewClient(new LoginWebViewClient(this.webView) {
                @Override
                public void onReceivedError(@Nullable WebView view, int errorCode, @Nullable String description, @Nullable String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                    // On a load error the progress bar and the WebView are hidden and the network
                    // tip is shown. The next onPageStarted reverses all three.
                    if (getProgressBar(WebViewActivity.this) != null) {
                        getProgressBar(WebViewActivity.this).setVisibility(8);
                    }

                    if (getWebView(WebViewActivity.this) != null) {
                        getWebView(WebViewActivity.this).setVisibility(8);
                    }

                    if (getNetTipView(WebViewActivity.this) != null) {
                        getNetTipView(WebViewActivity.this).setVisibility(0);
                    }
                }

                @Override
                public void onPageFinished(@Nullable WebView view, @Nullable String url) {
                    super.onPageFinished(view, url);

                    // The page title fills the header only when the intent gave no title. Example:
                    // with a null or "" title extra and a page titled "Terms", the header shows
                    // "Terms"; with "Privacy" passed in, it stays "Privacy".
                    String title = view != null ? view.getTitle() : null;

                    if (!TextUtils.isEmpty(title)) {
                        String currentTitle = WebViewActivity.getTitle(WebViewActivity.this);
                        if (currentTitle == null || currentTitle.length() == 0) {
                            if (WebViewActivity.getTitleView(WebViewActivity.this) != null) {
                                WebViewActivity.getTitleView(WebViewActivity.this).setText(title);
                            }
                        }
                    }
                }

                @Override
                public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Each new page hides the network tip, shows the WebView and restarts the
                    // progress bar at 10, so the bar is visible before the first progress
                    // callback.
                    if (WebViewActivity.getNetTipView(WebViewActivity.this) != null) {
                        WebViewActivity.getNetTipView(WebViewActivity.this).setVisibility(8);
                    }

                    if (WebViewActivity.getWebView(WebViewActivity.this) != null) {
                        WebViewActivity.getWebView(WebViewActivity.this).setVisibility(0);
                    }

                    if (WebViewActivity.getProgressBar(WebViewActivity.this) != null) {
                        WebViewActivity.getProgressBar(WebViewActivity.this).setVisibility(0);
                    }

                    if (WebViewActivity.getProgressBar(WebViewActivity.this) != null) {
                        WebViewActivity.getProgressBar(WebViewActivity.this).setProgress(10);
                    }
                }
            });

            $this$with.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(@Nullable WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    if (WebViewActivity.getProgressBar(WebViewActivity.this) != null) {
                        WebViewActivity.getProgressBar(WebViewActivity.this).setProgress(progress);
                    }

                    if (progress >= 100) {
                        // Hide the progress bar shortly after loading completes.
                        AppExecutors.instance.postDelayed(() -> {
                            if (WebViewActivity.getProgressBar(WebViewActivity.this) != null) {
                                WebViewActivity.getProgressBar(WebViewActivity.this).setVisibility(View.GONE);
                            }
                        }, 300L);

                        if (WebViewActivity.getWebView(WebViewActivity.this) != null) {
                            WebViewActivity.getWebView(WebViewActivity.this).requestFocus();
                        }
                    } else {
                        if (WebViewActivity.getProgressBar(WebViewActivity.this) != null) {
                            WebViewActivity.getProgressBar(WebViewActivity.this).setVisibility(0);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
                    super.onReceivedTitle(view, title);

                    if (!TextUtils.isEmpty(title)) {
                        String currentTitle = WebViewActivity.getTitle(WebViewActivity.this);
                        if (currentTitle == null || currentTitle.length() == 0) {
                            if (WebViewActivity.getTitleView(WebViewActivity.this) != null) {
                                WebViewActivity.getTitleView(WebViewActivity.this).setText(title);
                            }
                        }
                    }
                }
            });

            $this$with.setLongClickable(true);
        }

        // Handlers are registered after the clients are attached, and only when webView was found.
        this.registerJsHandlers();
    }

    /**
     * XWebView is used here as a JsBridge. Of the three handlers, two do nothing and never call
     * back, and one always replies with an empty string.
     */
    private final void registerJsHandlers() {
        JsBridge jsBridge;
        if ((jsBridge = this.webView) != null) {
            jsBridge.registerHandler("request_activities_config", (data, jsCallback) -> ignoreActivitiesConfig(data, jsCallback));
        }

        if ((jsBridge = this.webView) != null) {
            jsBridge.registerHandler("dialog_onclick_cancel", (data, jsCallback) -> onDialogCancel(data, jsCallback));
        }

        if ((jsBridge = this.webView) != null) {
            jsBridge.registerHandler("request_risk_control_params", (data, jsCallback) -> replyEmptyRiskParams(data, jsCallback));
        }

    }

    /**
     * Looks up the platform status bar dimension by name. getIdentifier returns 0 when the
     * resource is not found, and then the method returns 0, so no padding is added.
     */
    @SuppressLint("InternalInsetResource")
    public final int getStatusBarHeight() {
        String resourceName = "status_bar_height";
        String resourceType = "dimen";
        String packageName = "android";
        int resourceId = this.getResources().getIdentifier(resourceName, resourceType, packageName);
        int dimensionPixelSize = 0;
        if (resourceId > 0) {
            dimensionPixelSize = this.getResources().getDimensionPixelSize(resourceId);
        }

        return dimensionPixelSize;
    }

    /**
     * Ignores rawParams and always answers with an empty string.
     */
    private static final void replyEmptyRiskParams(String rawParams, JsCallback callback) {
        callback.onResult("");
    }

    /**
     * Re-reads getWindow() before each step and skips a null window. onCreate calls this before
     * fullScreen, which adds back flag 1024 that this method clears, so the later call decides
     * that flag.
     */
    public final void makeStatusBarTransparent() {
        Window window = this.getWindow();
        if (window != null) {
            window.clearFlags(1024);
        }

        window = this.getWindow();
        if (window != null) {
            window.setFlags(512, 512);
        }

        window = this.getWindow();
        if (window != null) {
            window.addFlags(Integer.MIN_VALUE);
        }

        window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(0);
        }
    }

    /**
     * Never invokes the callback, so the page's request gets no reply.
     */
    private static final void ignoreActivitiesConfig(String data, JsCallback callback) {
    }

    /**
     * No-op as well; the callback is not invoked.
     */
    private static final void onDialogCancel(String data, JsCallback callback) {
    }

    /**
     * Both methods register the key before starting the activity, so onCreate can find it. Both
     * start through the session's request dispatcher, with the component's package taken from the
     * session key.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Each set mask bit replaces one argument with its default: 4 turns DOM storage on, 16
         * drops the listener and 32 sets isLastDialog to false. Other bits have no effect.
         * Example: mask 48 passes a null listener and false, and keeps domStorageEnabled as given.
         */
        public static void start$default(Launcher launcher, String url, String title, boolean domStorageEnabled, Session session, LoadCallback floatDialogListener, Boolean isLastDialog, int dialogHostType, int mask, Object marker) {
            if ((mask & 4) != 0) {
                domStorageEnabled = true;
            }

            if ((mask & 16) != 0) {
                floatDialogListener = null;
            }

            if ((mask & 32) != 0) {
                isLastDialog = Boolean.FALSE;
            }

            launcher.start(url, title, domStorageEnabled, session, floatDialogListener, isLastDialog, dialogHostType);
        }

        /**
         * Order matters here. The key is added first; the bean is registered with a count of 0 and
         * then incremented for this launch; only then is the activity started, so onCreate and
         * onDestroy find both in place.
         */
        public final void start(@Nullable String url, @Nullable String title, boolean domStorageEnabled, @NotNull Session session, @Nullable LoadCallback floatDialogListener, @Nullable Boolean isLastDialog, int dialogHostType) {
            int requestKey = Random.Default.nextInt();
            WebViewActivity.getPendingRequests().add(requestKey);
            String gameAppPacketName = session.getSessionKey();
            ComponentName componentName = new ComponentName(gameAppPacketName, "com.hihonor.gamecenter.fallback.core.activity.WebViewActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("privacy_url", url);
            intent.putExtra("privacy_title", title);
            intent.putExtra("is_dom_storage_enabled", domStorageEnabled);
            intent.putExtra("is_last_dialog", isLastDialog);
            intent.putExtra("dialog_host_type", dialogHostType);
            intent.putExtra("web_activity_intent_key", requestKey);
            intent.putExtra("game_package_name", session.getPackageName());
            // The bean carries the listener that onDestroy later notifies when isLastDialog is
            // true.
            WebViewBean webViewBean = new WebViewBean(session.getPackageName(), session, 0, floatDialogListener);
            WebViewRegistry instance = WebViewRegistry.instance;
            String packageName = session.getPackageName();
            instance.registerBean(packageName, webViewBean);
            packageName = session.getPackageName();
            instance.increaseCount(packageName);

            session.getRequestDispatcher().startActivity(intent);
        }

        /**
         * Unlike start, this sends no DOM storage or last-dialog extras, so onCreate uses its
         * defaults of true and false. It also registers no listener and does not increase the
         * start count.
         */
        public final void startDialog(@Nullable String url, @Nullable String title, @NotNull Session session, int dialogHostType) {
            int requestKey = Random.Default.nextInt();
            WebViewActivity.getPendingRequests().add(requestKey);
            String gameAppPacketName = session.getSessionKey();
            ComponentName componentName = new ComponentName(gameAppPacketName, "com.hihonor.gamecenter.fallback.core.activity.WebViewActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("privacy_url", url);
            intent.putExtra("privacy_title", title);
            intent.putExtra("dialog_host_type", dialogHostType);
            intent.putExtra("web_activity_intent_key", requestKey);
            intent.putExtra("game_package_name", session.getPackageName());
            // The bean has a count of 0 and a null listener, so getListener in the activity
            // returns null.
            WebViewBean webViewBean = new WebViewBean(session.getPackageName(), session, 0, null);
            WebViewRegistry instance = WebViewRegistry.instance;
            String packageName = session.getPackageName();
            instance.registerBean(packageName, webViewBean);
            session.getRequestDispatcher().startActivity(intent);
        }
    }
}
