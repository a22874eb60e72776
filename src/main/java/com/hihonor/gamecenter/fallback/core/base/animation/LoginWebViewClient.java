/*
 * Filters link navigation inside a login page. Empty or rejected URLs go to the base client's
 * handling, the marketing intercept text is consumed with only log lines, and any other URL is
 * loaded into the same WebView.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.app.Activity;
import android.webkit.WebView;

import com.hihonor.gamecenter.fallback.core.utils.cookie.MarketingInterceptor;
import com.hihonor.gamecenter.fallback.core.web.BaseWebViewClient;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsBridge;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

public class LoginWebViewClient extends BaseWebViewClient {

    private final String tag;

    public LoginWebViewClient(JsBridge jsBridge) {
        super(jsBridge);
        String simpleName = LoginWebViewClient.class.getSimpleName();
        // Serves as the log tag for the intercept message.
        this.tag = simpleName;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str == null || str.length() == 0) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        if (!MarketingInterceptor.INSTANCE.isValidInput(str)) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        if (str.equals(MarketingInterceptor.INSTANCE.getMarketingInterceptText())) {
            SDKLog.INSTANCE.d(this.tag, "shouldOverrideUrlLoading go login");
            if (!((webView == null ? null : webView.getContext()) instanceof Activity)) {
                SDKLog.INSTANCE.i("context is not Activity");
            }
        } else {
            if (webView != null) {
                webView.loadUrl(str);
            }
        }
        // Returning true tells the WebView the client handled the navigation, so the intercept
        // text is never loaded and other URLs load only through the explicit loadUrl above.
        return true;
    }
}
