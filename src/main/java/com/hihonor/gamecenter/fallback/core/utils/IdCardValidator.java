/*
 * Checks that a string has the shape of an 18-character identity number, using only a regular
 * expression.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdCardValidator {
    @NotNull
    public static final IdCardValidator INSTANCE = new IdCardValidator();

    private IdCardValidator() {
    }

    // 18 characters: 17 digits followed by a digit or X/x check character
    public final boolean isValidIdCard(@Nullable String str) {
        // Null and empty fail here. A value like 12345678901234567X passes, while one ending in Y,
        // or one with 19 characters, fails.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^\\d{17}(\\d|X|x)$").matcher(str).matches();
    }
}
