/*
 * Stand-in for the repackaged AndroidX ViewCompat (com.hihonor.gamecenter.gcjointsdk.androidx.core.view), which no
 * public registry has: sets an AccessibilityDelegateCompat on a view through the platform delegate.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static void setAccessibilityDelegate(View view, final AccessibilityDelegateCompat delegate) {
        if (delegate == null) {
            view.setAccessibilityDelegate(null);
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return delegate.onRequestSendAccessibilityEvent(host, child, event)
                        && super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }
}
