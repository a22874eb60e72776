/*
 * Turns a string resource name, plus an id passed alongside it, into text from the application
 * context held by AppContextHolder.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StringResourceUtil {
    @NotNull
    public static final StringResourceUtil INSTANCE = new StringResourceUtil();

    private StringResourceUtil() {
    }

    @NotNull
    public final String getStringByName(@NotNull String stringResourceName, int i) {
        Intrinsics.checkNotNullParameter(stringResourceName, "stringResourceName");
        // The id comes from ResourceUtil.getStringId with the name and i. Resources.getString
        // throws Resources.NotFoundException if that id resolves to no string.
        String string = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), stringResourceName, i));
        Intrinsics.checkNotNullExpressionValue(string, "AppContextProvider.sAppC…ourceName, id)\n         )");
        return string;
    }
}
