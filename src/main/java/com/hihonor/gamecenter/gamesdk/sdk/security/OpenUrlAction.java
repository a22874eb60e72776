/*
 * Opens a URL from a given Activity. As a Kotlin one-argument function, it builds a VIEW intent
 * for the stored url and starts it. PackageInstaller.openBrowser schedules it through
 * VisibleChecker, so it runs once an activity is supplied.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenUrlAction extends Lambda implements Function1 {
    public final String $url;

    public OpenUrlAction(String url) {
        super(1);
        this.$url = url;
    }

    @Override
    public Object invoke(Object activity) {
        // Bridge from the untyped Function1 call. It casts the argument to Activity and returns
        // Unit.
        invoke((Activity) activity);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$url));
        intent.setFlags(268435456);
        intent.resolveActivity(AppContextProvider.INSTANCE.getSAppContext().getPackageManager());
        // Started from the passed Activity rather than from the application context.
        activity.startActivity(intent);
    }
}
