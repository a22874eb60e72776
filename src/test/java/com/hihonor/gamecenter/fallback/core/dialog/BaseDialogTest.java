/*
 * Checks that BaseDialog's window width follows orientation: setWindowConfig makes it the screen's
 * pixel width in portrait, and after the qualifiers switch to landscape, onConfigurationChanged
 * makes it getHorizontalWidth dp in pixels.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.Window;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The business dialogs' width: the screen's width in portrait, their horizontal width (dp) in
 * landscape, and again after the screen turns.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void theWindowIsScreenWideInPortraitAndHorizontalWidthInLandscape() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port");
        Application app = RuntimeEnvironment.getApplication();
        BaseDialog dialog = new BaseDialog(app);
        Window window = dialog.getWindow();
        dialog.setWindowConfig(window);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, window.getAttributes().width);

        // Only the qualifiers change here, so the resize must come from onConfigurationChanged;
        // the expected pixels are dp times density rounded, for example 300 dp at density 1.5
        // gives 450.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        dialog.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(Math.round(dialog.getHorizontalWidth() * app.getResources().getDisplayMetrics().density), window.getAttributes().width);
    }
}
