/*
 * Reports whether the configuration uses a right-to-left layout direction. It reads the
 * configuration from the given context, or from the application context held by AppContextHolder.
 */
package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayoutDirectionHelper {
    @NotNull
    public static final LayoutDirectionHelper INSTANCE = new LayoutDirectionHelper();

    private LayoutDirectionHelper() {
    }

    public final boolean isRtl() {
        return isRtl(AppContextHolder.INSTANCE.getAppContext());
    }

    public final boolean isRtl(@Nullable Context context) {
        // Falls back to the application context when none is given
        if (context == null) {
            context = AppContextHolder.INSTANCE.getAppContext();
        }
        // 1 is the value of Configuration.LAYOUT_DIRECTION_RTL.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            return true;
        }
        return false;
    }
}
