/*
 * Tracks the loading of the dialog's web page and steers where it navigates. onPageStarted stamps
 * the shared startTime holder and arms the dialog's 3-second dismiss timer. onPageFinished marks
 * the dialog as loaded and reports how long the load took. onReceivedError closes the dialog with
 * its own report code, and shouldOverrideUrlLoading passes deep links to the dialog instead of the
 * web view.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.hihonor.gamecenter.fallback.core.base.animation.LoginWebViewClient;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

public final class DialogWebViewClient extends LoginWebViewClient {
    public final LegacyWebViewDialog dialog;
    /**
     * This holder is shared with the dialog's setupWebView. It is written on page start and read
     * on page finish, so the reported duration covers that pair of calls.
     */
    public final Ref.LongRef startTime;

    public DialogWebViewClient(XWebView webView, LegacyWebViewDialog dialog, Ref.LongRef startTime) {
        super(webView);
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public void onPageFinished(@NotNull WebView webView, @NotNull String url) {
        super.onPageFinished(webView, url);
        SDKLog.INSTANCE.d(LegacyWebViewDialog.Companion.getTAG(), "onPageFinished");
        // Once this flag is set, the pending dismiss runnable does nothing when it fires.
        LegacyWebViewDialog.access$setPageLoaded(this.dialog, true);
        // The duration counts from the latest onPageStarted. For example, a start at 1000 ms and a
        // finish at 1850 ms of elapsedRealtime report 850.
        EventReporter.reportEvent$default(LegacyWebViewDialog.access$getSession(this.dialog).getTracker(), "2", "15", SystemClock.elapsedRealtime() - this.startTime.element, null, 0, null, 56, null);
    }

    @Override
    public void onPageStarted(@Nullable WebView webView, @Nullable String url, @Nullable Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.startTime.element = SystemClock.elapsedRealtime();
        // Closes the dialog if the page does not load in time
        LegacyWebViewDialog.access$getHandler(this.dialog).postDelayed(LegacyWebViewDialog.access$getDismissRunnable(this.dialog), 3000L);
    }

    @Override
    public void onReceivedError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceError e) {
        super.onReceivedError(view, request, e);
        SDKLog.INSTANCE.d(LegacyWebViewDialog.Companion.getTAG(), "onReceivedError " + e);
        this.dialog.dismiss();
        // The dialog is dismissed before the error code is reported, so the completion callback
        // runs first.
        LegacyWebViewDialog.dismissWithCode(this.dialog, "12");
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView webView, @Nullable String url) {
        // Null or empty URLs return true and are never loaded.
        if (url == null || url.length() == 0) {
            return true;
        }
        if (!StringsKt.contains(url, "gamecenter://contents", false)
                && !StringsKt.contains(url, "&linkType=13", false)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        LegacyWebViewDialog.onCallH5ToNative(this.dialog, url);
        return true;
    }
}
