/*
 * Shows short toasts with the application context, either from text or from a string resource id.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.widget.Toast;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ToastUtil {
    @NotNull
    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public final void showMessageRes(int i) {
        // An unknown id throws Resources.NotFoundException here before anything is queued.
        String string = AppContextHolder.INSTANCE.getAppContext().getResources().getString(i);
        if (string != null) {
            INSTANCE.showMessage(string);
        }
    }

    public final void showMessage(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // The toast is built later in the runnable given to AppExecutors.runOnMainThread, not on
        // the calling thread; duration 0 is Toast.LENGTH_SHORT.
        AppExecutors.runOnMainThread(() -> makeToast(text));
    }

    private static final void makeToast(String text) {
        Intrinsics.checkNotNullParameter(text, "$text");
        Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), text, 0).show();
    }
}
