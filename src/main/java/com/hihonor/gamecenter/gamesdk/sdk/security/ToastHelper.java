/*
 * Shows short toasts built with the application context. show forwards to show3, which hands the
 * work to MultipleExecutor.runOnUiThread, because a Toast must be created on a thread that has a
 * Looper.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;

import org.jetbrains.annotations.NotNull;

/**
 * 用于弹Toast
 */
public final class ToastHelper {

    @NotNull
    public static final ToastHelper instance = new ToastHelper();
    @NotNull
    public static final ToastHelper INSTANCE = instance;

    private ToastHelper() {
    }

    private static void showToast(final String text) {
        Toast.makeText(AppContextProvider.INSTANCE.getSAppContext(), text, Toast.LENGTH_SHORT)
            .show();
    }

    public final void show(@NotNull String text) {
        show3(text);
    }

    public final void show3(@NotNull String text) {
        MultipleExecutor.runOnUiThread(() -> {
            showToast(text);
        });
    }
}
