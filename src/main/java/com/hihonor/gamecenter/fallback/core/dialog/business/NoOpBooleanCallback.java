/*
 * Provides one shared one-argument function that takes a boolean, does nothing and returns Unit
 * when called through the generic interface.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    public final void invoke(boolean checked) {
    }

    @Override
    public Object invoke(Object value) {
        // Unboxes the argument, so any value that isn't a Boolean throws ClassCastException.
        invoke(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }
}
