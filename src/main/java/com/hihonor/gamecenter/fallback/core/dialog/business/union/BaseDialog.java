package com.hihonor.gamecenter.fallback.core.dialog.business.union;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the business dialogs: sizes the window for the screen. In landscape or on a large
 * screen the dialog is getHorizontalWidth() dp wide, otherwise as wide as the screen. A subclass
 * that returns true from getUseCustomWidth() sizes its window itself.
 */
public class BaseDialog extends Dialog {
    /** Smallest screen width (dp) from which a screen counts as large. */
    private static final int LARGE_SCREEN_DP = 600;

    private int horizontalWidth = 336;
    private boolean useCustomWidth;
    private int lastOrientation;
    private int lastScreenWidthDp;
    private int lastScreenHeightDp;

    public BaseDialog(@NotNull Context context) {
        super(context);
        Configuration configuration = getConfiguration();
        this.lastOrientation = configuration.orientation;
        this.lastScreenWidthDp = configuration.screenWidthDp;
        this.lastScreenHeightDp = configuration.screenHeightDp;
    }

    @NotNull
    public Configuration getConfiguration() {
        return getContext().getResources().getConfiguration();
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Width in dp used in landscape and on large screens. */
    public int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    public void setHorizontalWidth(int width) {
        this.horizontalWidth = width;
    }

    public boolean getUseCustomWidth() {
        return this.useCustomWidth;
    }

    public void setUseCustomWidth(boolean useCustomWidth) {
        this.useCustomWidth = useCustomWidth;
    }

    public boolean getUseCustomAnimation() {
        return false;
    }

    /**
     * Writes the window width in px: getHorizontalWidth() dp in landscape or on a large screen,
     * else the screen width.
     */
    public void setWindowConfig(@Nullable Window window) {
        if (window == null) {
            return;
        }
        Configuration configuration = getConfiguration();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.smallestScreenWidthDp >= LARGE_SCREEN_DP) {
            width = Math.min(Math.round(getHorizontalWidth() * metrics.density), metrics.widthPixels);
        } else {
            width = metrics.widthPixels;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        window.setAttributes(attributes);
    }

    /** Called when the orientation or screen size changed; re-applies the width. */
    public void onScreenSizeChanged() {
        if (!getUseCustomWidth()) {
            setWindowConfig(getWindow());
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean changed = newConfig.orientation != this.lastOrientation
                || newConfig.screenWidthDp != this.lastScreenWidthDp
                || newConfig.screenHeightDp != this.lastScreenHeightDp;
        this.lastOrientation = newConfig.orientation;
        this.lastScreenWidthDp = newConfig.screenWidthDp;
        this.lastScreenHeightDp = newConfig.screenHeightDp;
        if (changed) {
            onScreenSizeChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (!getUseCustomWidth()) {
            setWindowConfig(window);
        }
        if (!getUseCustomAnimation()) {
            window.setWindowAnimations(ResourceUtil.getStyleId(getContext(), "GameSdkDialogAnimation", R.style.GameSdkDialogAnimation));
        }
    }
}
