package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

/**
 * A Toast whose view is a wrap-content FrameLayout. Content arrives later as RemoteViews inflated
 * into that frame.
 */
public final class CustomToast extends Toast {
    @NotNull
    private final FrameLayout container;

    public CustomToast(@NotNull Context context) {
        super(context);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = layout;
        setView(container);
    }

    public final void showRemoteViews(@NotNull RemoteViews remoteViews) {
        // This inflates with the stored application context, so init must have run first. Each
        // call replaces the previous child of the container.
        View view = remoteViews.apply(AppContextProvider.INSTANCE.getSAppContext(), container);
        container.removeAllViews();
        container.addView(view);
        super.show();
    }
}
