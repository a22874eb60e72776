package com.hihonor.gamecenter.fallback.core.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;

import o000OO0O.OooO0o_2;

import o000o00.OooO_2;

/**
 * Every getResources() call goes through setDefaultFontDisplay. The result is not cached, so each
 * lookup applies it again.
 */
public final class DialogContextWrapper extends ContextWrapper {
    public DialogContextWrapper(@OooO0o_2 Context context) {
        super(context);
        OooO_2.OooOO0o(context, "context");
    }

    @Override
    @OooO0o_2
    public Resources getResources() {
        Resources resources = FontDisplayUtils.setDefaultFontDisplay(super.getResources());
        OooO_2.OooO0oo(resources, "setDefaultFontDisplay(super.getResources())");
        return resources;
    }
}
