/*
 * Checks that the time-over dialog requested through RealNameManager.showGameEndDialog answers its
 * request when the user quits. setUp registers ActivityTracker and starts a plain Activity as the
 * game; tearDown takes that activity down and unregisters the tracker. The test requests the
 * dialog, then uses openHost to pump the main looper until the game has started DialogActivity,
 * and builds that activity from the recorded intent. It then clicks the single confirm button of
 * the latest UnionCommonDialog and expects exactly one Response carrying the success message.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.dialog.DialogActivity;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The time-over dialog at the end of a minor's play time: quitting answers the game-over request.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverDialogTest {
    private Application app;
    private ActivityController<Activity> game;
    private Session session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        // The tracker is registered before the game activity is built, so it sees that activity's
        // lifecycle from creation on.
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        game = Robolectric.buildActivity(Activity.class).setup();
        session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        session.setSessionKey(app.getPackageName());
    }

    @After
    public void tearDown() {
        // The game goes through pause, stop and destroy before the tracker is unregistered, so the
        // tracker still receives those callbacks.
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }

    @Test
    public void quittingTheTimeOverDialogAnswersTheGameOverRequest() {
        // Collects every Response passed to the callback, so the test can check that one click
        // produced exactly one answer.
        List<Response> answers = new ArrayList<>();

        // This only makes the request. The dialog exists only after openHost has built
        // DialogActivity, so getLatestDialog must come after that call.
        new RealNameManager(session).showGameEndDialog(2, false, new GameOverDialogCallback(answers::add, null), false);
        openHost();
        UnionCommonDialog dialog = (UnionCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the single confirm button is the quit action whose answer the test expects.
        dialog.findViewById(R.id.btn_single_confirm).performClick();

        assertEquals(1, answers.size());
        assertEquals("showGameOverDialog success", ((MessageStringBean) answers.get(0).getBody()).getMessage());
    }

    /** Runs the main looper until the SDK side has started the DialogActivity, and opens it. */
    private void openHost() {
        Intent started = null;
        // Up to 500 rounds, each with a 10 ms real sleep, so the wait gives up after at least
        // about five seconds of real time.
        for (int i = 0; i < 500 && started == null; i++) {
            // idleFor advances the main looper's clock by 10 ms, so work the SDK side posted with
            // a delay also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            started = shadowOf(game.get()).getNextStartedActivity();
            if (started == null) {
                try {
                    // The real sleep gives background threads time to post work to the main looper
                    // before the next round.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the loop keeps polling until it finds
                    // the intent or runs out of rounds.
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertNotNull("DialogActivity was not started", started);
        // Robolectric only records startActivity, so building the activity from the captured
        // intent is what actually creates DialogActivity.
        Robolectric.buildActivity(DialogActivity.class, started).setup();
    }
}
