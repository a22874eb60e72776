package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

import o000OO0O.OooO0o_2;
import o000OO0O.OooO_2;

/**
 * Reports right-to-left from the layout direction of the current configuration.
 */
public final class LayoutDirectionHelper {
    @OooO0o_2
    public static final LayoutDirectionHelper INSTANCE = new LayoutDirectionHelper();

    private LayoutDirectionHelper() {
    }

    public final boolean isRtl() {
        return isRtl(AppContextHolder.INSTANCE.getAppContext());
    }

    public final boolean isRtl(@OooO_2 Context context) {
        // Falls back to the application context when none is given
        if (context == null) {
            context = AppContextHolder.INSTANCE.getAppContext();
        }
        // 1 is View.LAYOUT_DIRECTION_RTL; any other value counts as left-to-right.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            return true;
        }
        return false;
    }
}
