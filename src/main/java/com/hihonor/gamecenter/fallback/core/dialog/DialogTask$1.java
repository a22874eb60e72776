package com.hihonor.gamecenter.fallback.core.dialog;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;

// Default init block that does nothing.
final class DialogTask$1 extends OooOO0_2 implements o000oOoO {
    /**
     * It holds no state, so one shared instance is the default for every task.
     */
    public static final DialogTask$1 INSTANCE = new DialogTask$1();

    @Override
    public Object invoke() {
        invoke_2();
        return o0ooOOo.OooO00o;
    }

    public DialogTask$1() {
        super(0);
    }

    public final void invoke_2() {
    }
}
