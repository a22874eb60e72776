/*
 * Checks the web page activity in two launches: one started through the companion's startDialog
 * with a URL, a title and the test session, and one built with no launch data, which must finish
 * at once. The first test reads the loaded URL and the title from the views, then calls the bridge
 * object the web view exposes to JavaScript the way a page script would, and reads the script the
 * activity evaluated in reply.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebViewActivity opens a page from a dialog's link through the game client, and the page's bridge
 * calls reach the handlers the activity registered and are answered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends BizTestBase {

    @Test
    public void aPageLoadsAndItsBridgeCallIsAnswered() throws Exception {
        WebViewActivity.Companion.startDialog("https://example.org/terms?lang=en", "Terms", session, 0);
        WebViewActivity activity = open(WebViewActivity.class);
        idle();
        XWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        // A themeMode parameter is appended with & because the URL already has a query; only the
        // prefix is compared since the test doesn't fix its value.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("https://example.org/terms?lang=en&themeMode="));
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The page calls a handler through window.JsBridge and gets its answer back by callback id.
        Object bridge = shadow.getJavascriptInterface(XWebView.BRIDGE_NAME);
        assertNotNull(bridge);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        // setAccessible lets reflection call the method even when the bridge's class isn't public.
        callNative.setAccessible(true);
        callNative.invoke(bridge, "request_risk_control_params", "{}", "cb1");
        idle();
        // The reply is a guarded call to the page's result function, keyed by the callback id cb1,
        // with an empty result string for this request.
        assertEquals("window.JsBridge_onNativeResult && window.JsBridge_onNativeResult(\"cb1\",\"\")",
                shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void anUnknownLaunchFinishesAtOnce() {
        WebViewActivity activity = org.robolectric.Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
