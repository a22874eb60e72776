/*
 * Styles a span of text as a link and forwards its clicks to a wrapped View.OnClickListener. It
 * can therefore serve both as a ClickableSpan in spannable text and as a plain click listener.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickableSpan extends ClickableSpan implements View.OnClickListener {
    @NonNull
    private final View.OnClickListener listener;

    public LinkClickableSpan(@NonNull View.OnClickListener listener2) {
        Intrinsics.checkNotNullParameter(listener2, "mListener");
        this.listener = listener2;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.listener.onClick(view);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // The link color comes from the highlight color resource, read through the application
        // context. The underline that a ClickableSpan draws by default is turned off.
        textPaint.setColor(appContextHolder.getAppContext().getColor(ResourceUtil.INSTANCE.getColorId(appContextHolder.getAppContext(), "game_sdk_colorControlHighlight", R.color.game_sdk_colorControlHighlight)));
        textPaint.setUnderlineText(false);
    }
}
