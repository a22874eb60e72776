package com.hihonor.gamecenter.fallback.core.web;

import android.webkit.WebViewClient;

import com.hihonor.gamecenter.fallback.core.jsbridge.JsBridge;

/**
 * The web view client of the SDK's pages; it keeps the bridge of the web view it serves.
 */
public class BaseWebViewClient extends WebViewClient {

    protected final JsBridge jsBridge;

    public BaseWebViewClient(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }
}
