/*
 * Maps the stored layoutType to a layout code: 1 gives 2, 2 gives 3, and 0 or any other value
 * gives 1.
 */
package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import org.jetbrains.annotations.NotNull;

public final class LayoutTypeResolver {
    @NotNull
    public static final LayoutTypeResolver INSTANCE = new LayoutTypeResolver();
    /**
     * Starts at 0, which getLayoutType maps to 1.
     */
    private static int layoutType;

    private LayoutTypeResolver() {
    }

    public final int getLayoutType() {
        int i = layoutType;
        if (i != 0) {
            if (i == 1) {
                return 2;
            }
            if (i != 2) {
                return 1;
            }
            return 3;
        }
        return 1;
    }
}
