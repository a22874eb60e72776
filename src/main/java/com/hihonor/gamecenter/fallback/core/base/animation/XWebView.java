package com.hihonor.gamecenter.fallback.core.base.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hihonor.gamecenter.fallback.core.jsbridge.BridgeHandler;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsBridge;
import com.hihonor.gamecenter.fallback.core.jsbridge.JsCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view of the SDK's pages, with a bridge the pages call by handler name.
 * A page calls {@code window.JsBridge.callNative(name, data, callbackId)}; the handler's answer
 * comes back through {@code window.JsBridge_onNativeResult(callbackId, data)}. Native code calls the
 * page through {@code window.JsBridge_onNativeCall(name, data)}; {@code window.JsBridge.close()}
 * asks the host to close the page.
 */
public class XWebView extends WebView implements JsBridge {

    public static final String BRIDGE_NAME = "JsBridge";
    private static final String TAG = "XWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private Runnable closeListener;

    public XWebView(Context context) {
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    @Override
    public void registerHandler(String name, BridgeHandler handler) {
        synchronized (handlers) {
            handlers.put(name, handler);
        }
    }

    public void addJsHandler(String name, BridgeHandler handler) {
        registerHandler(name, handler);
    }

    public void setCloseListener(Runnable listener) {
        this.closeListener = listener;
    }

    /**
     * Calls the page's handler {@code name} with {@code json}; the page's return value reaches
     * {@code callback} when one is given.
     */
    public void callH5(String name, String json, JsCallback callback) {
        String script = "window.JsBridge_onNativeCall && window.JsBridge_onNativeCall("
                + JSONObject.quote(name) + "," + JSONObject.quote(json == null ? "" : json) + ")";
        post(() -> evaluateJavascript(script, callback == null ? null : callback::onResult));
    }

    /**
     * Runs the handler registered under {@code name}; an unknown name is answered with "".
     */
    public void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler;
        synchronized (handlers) {
            handler = handlers.get(name);
        }
        JsCallback callback = result -> reply(callbackId, result);
        if (handler == null) {
            SDKLog.INSTANCE.w(TAG, "no handler " + name);
            callback.onResult("");
            return;
        }
        handler.handle(data, callback);
    }

    private void reply(String callbackId, String result) {
        if (callbackId == null || callbackId.length() == 0) {
            return;
        }
        String script = "window.JsBridge_onNativeResult && window.JsBridge_onNativeResult("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(result == null ? "" : result) + ")";
        post(() -> evaluateJavascript(script, null));
    }

    public void release() {
        synchronized (handlers) {
            handlers.clear();
        }
        closeListener = null;
        removeJavascriptInterface(BRIDGE_NAME);
        stopLoading();
        destroy();
    }

    /** The object the pages see as {@code window.JsBridge}; its calls come on a binder thread. */
    final class Bridge {

        @JavascriptInterface
        public void callNative(String name, String data, String callbackId) {
            post(() -> dispatch(name, data, callbackId));
        }

        @JavascriptInterface
        public void close() {
            post(() -> {
                Runnable listener = closeListener;
                if (listener != null) {
                    listener.run();
                }
            });
        }
    }
}
