/*
 * Holds one registered web page entry: a package name, its session, a load callback and a start
 * count. Only the count can change after construction, so the registry can track how many starts
 * share the entry. Equality and hashing cover all four fields, so two beans that differ only in
 * count are unequal.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;

import java.util.Objects;

public final class WebViewBean {

    private final String packageName;

    private final Session session;

    private final LoadCallback floatDialogListener;
    /**
     * Changed in place through setStartCount; the registry mutates this object rather than
     * replacing the bean when the count moves.
     */
    private int startCount;

    public WebViewBean(String str, Session session, int i, LoadCallback loadCallback) {
        this.packageName = str;
        this.session = session;
        this.startCount = i;
        this.floatDialogListener = loadCallback;
    }

    public final Session getSession() {
        return this.session;
    }

    public final int getStartCount() {
        return this.startCount;
    }

    public final LoadCallback getFloatDialogListener() {
        return this.floatDialogListener;
    }

    public final void setStartCount(int i) {
        this.startCount = i;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebViewBean)) {
            return false;
        }
        WebViewBean webViewBean = (WebViewBean) other;
        return Objects.equals(this.packageName, webViewBean.packageName) && Objects.equals(this.session, webViewBean.session) && this.startCount == webViewBean.startCount && Objects.equals(this.floatDialogListener, webViewBean.floatDialogListener);
    }

    @Override
    public int hashCode() {
        // Folds packageName, session and startCount with multiplier 31, then adds the listener's
        // hash; a null listener adds 0, consistent with the null-tolerant listener check in
        // equals.
        int hashCode = ((((this.packageName.hashCode() * 31) + this.session.hashCode()) * 31) + this.startCount) * 31;
        LoadCallback loadCallback = this.floatDialogListener;
        return hashCode + (loadCallback == null ? 0 : loadCallback.hashCode());
    }

    @Override
    public String toString() {
        return "WebViewBean(packageName=" + this.packageName + ", session=" + this.session + ", startCount=" + this.startCount + ", floatDialogListener=" + this.floatDialogListener + ')';
    }
}
