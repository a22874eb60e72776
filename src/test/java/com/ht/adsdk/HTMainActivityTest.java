/*
 * The splash activity is checked for the case where there is no ad to show. Once resumed, it
 * starts com.example.game.MainActivity and finishes; before it reaches resume, it starts nothing.
 * Each test builds the activity with Robolectric's controller, so the lifecycle step the test
 * stops at decides what the splash may do.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HTMainActivityTest {

    @Test
    public void withNoAdTheSplashLeavesForTheGamesMainActivity() {
        HTMainActivity splash = Robolectric.buildActivity(HTMainActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.example.game.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second read gives null, which shows the splash starts the game once and not again.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAnswerWhileNotResumedWaitsForTheResume() {
        ActivityController<HTMainActivity> controller = Robolectric.buildActivity(HTMainActivity.class).create();
        HTMainActivity splash = controller.get();
        // Idling lets the no-ad answer arrive while the splash is created but not yet started or
        // resumed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Resuming releases the held answer: within this call the splash finishes and starts the
        // game.
        controller.start().resume();
        assertTrue(splash.isFinishing());
        assertEquals("com.example.game.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
