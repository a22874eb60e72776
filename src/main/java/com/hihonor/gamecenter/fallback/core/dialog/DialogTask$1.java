package com.hihonor.gamecenter.fallback.core.dialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

// Default init block that does nothing.
final class DialogTask$1 extends Lambda implements Function0 {
    /**
     * It holds no state, so one shared instance is the default for every task.
     */
    public static final DialogTask$1 INSTANCE = new DialogTask$1();

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public DialogTask$1() {
        super(0);
    }

    public final void invoke_2() {
    }
}
