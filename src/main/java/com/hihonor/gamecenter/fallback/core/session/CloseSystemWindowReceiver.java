/*
 * Broadcast receiver tied to one session. Whatever broadcast it gets, it logs the intent and calls
 * finishAll(false, 2) on that session. It never inspects the intent's action or extras, so which
 * broadcasts arrive depends on how the receiver is registered.
 */
package com.hihonor.gamecenter.fallback.core.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloseSystemWindowReceiver extends BroadcastReceiver {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final String TAG = "CloseSystemWindowReceiver";
    /**
     * Fixed at construction; every broadcast acts on this one session.
     */
    @NotNull
    private final Session session;

    public CloseSystemWindowReceiver(@NotNull Session session) {
        this.session = session;
    }

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        SDKLog.INSTANCE.d(TAG, "onReceive -> " + intent);
        this.session.finishAll(false, 2);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
