/*
 * Keeps a process-wide map from package name to WebViewBean and uses each bean's start count as a
 * reference count. A caller registers a bean once per package, raises or lowers the count as pages
 * start and finish, checks isLastReference before closing, and calls removeIfUnused to drop the
 * entry at zero. unregisterSession instead finds the entry by session, on a background pool.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class WebViewRegistry {

    public static final WebViewRegistry instance = new WebViewRegistry();

    /**
     * Static, so every use of the singleton shares this one map.
     */
    private static final ConcurrentHashMap<String, WebViewBean> webViewBeans = new ConcurrentHashMap<>();

    private WebViewRegistry() {
    }

    private final void putBean(String str, WebViewBean webViewBean) {
        webViewBeans.put(str, webViewBean);
    }

    private final boolean removeBean(String str) {
        return webViewBeans.remove(str) != null;
    }

    public final WebViewBean getBean(String str) {
        return webViewBeans.get(str);
    }

    public final void increaseCount(String str) {
        WebViewBean webViewBean = webViewBeans.get(str);
        if (webViewBean != null) {
            webViewBean.setStartCount(webViewBean.getStartCount() + 1);
            // Stores the same mutated object again; the new count is already visible through the
            // bean itself.
            webViewBeans.put(str, webViewBean);
            SDKLog.INSTANCE.d("WCR", "increase:" + webViewBean.getStartCount());
        }
    }

    public final boolean isLastReference(String str) {
        WebViewBean bean = getBean(str);
        // An unknown package also counts as the last reference; for example, a count of 1 returns
        // true and 2 returns false.
        return bean == null || bean.getStartCount() <= 1;
    }

    public final void removeIfUnused(String str) {
        WebViewBean webViewBean = webViewBeans.get(str);
        if (webViewBean != null && webViewBean.getStartCount() <= 0) {
            removeBean(str);
        }
    }

    public final void unregisterSession(Session session) {
        // Returns before the removal runs, so a lookup right after this call may still find the
        // bean.
        AppExecutors.instance.runOnFixedPool(() -> removeSessionBean(session));
    }

    public final void decreaseCount(String str) {
        WebViewBean webViewBean = webViewBeans.get(str);
        // The count stops at 0: a bean already at 0 is left unchanged, so removeIfUnused still
        // sees 0.
        if (webViewBean != null && webViewBean.getStartCount() > 0) {
            webViewBean.setStartCount(webViewBean.getStartCount() - 1);
            webViewBeans.put(str, webViewBean);
            SDKLog.INSTANCE.d("WCR", "decrease:" + webViewBean.getStartCount());
        }
    }

    public final void registerBean(String packageName, WebViewBean webViewBean) {
        Object obj = webViewBeans.get(packageName);
        // The first registration for a package wins; a later bean for the same key is ignored, not
        // swapped in.
        if (obj == null) {
            putBean(packageName, webViewBean);
        }
    }

    // Drops the registration whose bean holds the given session (the last match wins).
    private static final void removeSessionBean(Session session) {
        String packageName = null;
        for (Map.Entry<String, WebViewBean> entry : webViewBeans.entrySet()) {
            if (Objects.equals(entry.getValue().getSession(), session)) {
                packageName = entry.getKey();
            }
        }
        if (packageName != null) {
            boolean removed = instance.removeBean(packageName);
            SDKLog.INSTANCE.d("WCR", "remove webview register " + removed);
        }
    }
}
