/*
 * A one-argument Kotlin function object that takes an Activity and installs the package file at
 * filePath through PackageInstaller. It passes ReportCallback as the installer's report callback.
 * The installer's return value goes into the ObjectRef shared with the code that created this
 * callback.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import android.app.Activity;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function1;

import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;

final class InstallCallback extends Lambda implements Function1 {

    public final String filePath;

    public final boolean isHonorService;

    public final Ref.ObjectRef isInstall;

    public InstallCallback(Ref.ObjectRef objectRef, String str, boolean z) {
        super(1);
        this.isInstall = objectRef;
        this.filePath = str;
        this.isHonorService = z;
    }

    @Override
    public Object invoke(Object obj) {
        // The generic Function1 entry casts its argument to Activity and always returns
        // Unit.INSTANCE. A non-Activity argument throws ClassCastException.
        invoke((Activity) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NonNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The result is written into the shared reference, so the creator of the ObjectRef can
        // read it once this has run.
        this.isInstall.element = PackageInstaller.Companion
            .installPackage(it, this.filePath, this.isHonorService, ReportCallback.INSTANCE);
    }
}
