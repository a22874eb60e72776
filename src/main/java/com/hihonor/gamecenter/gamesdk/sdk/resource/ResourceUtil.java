/*
 * Resolves resource IDs for the SDK either by name, looked up in the context's own package with
 * one method per resource type, or by returning the default ID the caller passes in. A single
 * static flag, set through INSTANCE.setResourceIdMode, picks the path for every getter at once.
 * By-name lookup uses Resources.getIdentifier, which yields 0 when no resource of that type and
 * name exists.
 */
package com.hihonor.gamecenter.gamesdk.sdk.resource;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceUtil {

    /**
     * 通过名字(name)获取资源 ID
     */
    public static final int MODE_GET_ID_BY_NAME = 0;

    /**
     * 直接返回资源 ID
     */
    public static final int MODE_GET_ID_DIRECTLY = 1;

    @NotNull
    public static final ResourceUtil INSTANCE = new ResourceUtil();

    /**
     * Starts false, so until the mode is set every getter looks resources up by name.
     */
    private static boolean useDefaultResId = false;

    /**
     * The Android res-auto XML namespace, under which layouts declare app-defined attributes.
     */
    @NotNull
    public static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private ResourceUtil() {
    }

    /**
     * str is the bare entry name, such as foo for an array declared as foo; i is returned
     * unchanged in direct mode and ignored otherwise.
     */
    public static int getArrayId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        // The package comes from the given context, so names resolve against that app's resources,
        // and an unknown name returns 0 rather than throwing.
        return context.getResources().getIdentifier(str, "array", context.getPackageName());
    }

    public static int getAttrId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "attr", context.getPackageName());
    }

    public static int getBoolId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "bool", context.getPackageName());
    }

    public static int getColorId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "color", context.getPackageName());
    }

    public static int getDimenId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "dimen", context.getPackageName());
    }

    public static int getDrawableId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    /**
     * Type id covers IDs declared with @+id in layouts as well as those in id resource files.
     */
    public static int getIdId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "id", context.getPackageName());
    }

    public static int getLayoutId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "layout", context.getPackageName());
    }

    public static int getPluralsId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "plurals", context.getPackageName());
    }

    public static int getRawId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "raw", context.getPackageName());
    }

    public static int getStringId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "string", context.getPackageName());
    }

    public static int getStyleId(@NotNull Context context, @NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        if (useDefaultResId) {
            return i;
        }
        return context.getResources().getIdentifier(str, "style", context.getPackageName());
    }

    /**
     * True only after setResourceIdMode(1).
     */
    public boolean isUseDefaultResId() {
        return useDefaultResId;
    }

    /**
     * Only 1, MODE_GET_ID_DIRECTLY, switches to returning the passed-in default; 0 and any other
     * value, such as 5, select lookup by name.
     */
    public void setResourceIdMode(int i) {
        if (i == 1) {
            useDefaultResId = true;
        } else {
            useDefaultResId = false;
        }
    }
}
