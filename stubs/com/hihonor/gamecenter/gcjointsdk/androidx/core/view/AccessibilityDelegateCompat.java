/*
 * Stand-in for the repackaged AndroidX AccessibilityDelegateCompat (com.hihonor.gamecenter.gcjointsdk.androidx.core.view),
 * which no public registry has: the accessibility callback the project overrides.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {

    /** Whether a child's accessibility event may be sent on; true by default. */
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return true;
    }
}
