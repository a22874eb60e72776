/*
 * Wraps a context so that every resource lookup passes the base resources through
 * FontDisplayUtils.updateResourcesConfig before handing them out.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DialogContextWrapper extends ContextWrapper {
    public DialogContextWrapper(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    @NotNull
    public Resources getResources() {
        // Runs on each call and is not cached; a null result from the utility fails the check
        // below.
        Resources resources = FontDisplayUtils.updateResourcesConfig(super.getResources());
        Intrinsics.checkNotNullExpressionValue(resources, "setDefaultFontDisplay(super.getResources())");
        return resources;
    }
}
