package com.hihonor.gamecenter.gamesdk.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * S13: the core's sign-in request opens the sign-in page over the game when no account is signed
 * in, and the page's result goes back as the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountHandlerTest {
    @Test
    public void signInWithoutAnAccountOpensThePageAndAnswersItsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<AuthorizeLoginActivity> signIn = null;
        try {
            BlockingQueue<Object[]> answer = FakeCore.send("client_login_honor_account", new GetLoginResultBean("app-1"));
            FakeCore.until(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
            Intent page = shadowOf(game.get()).getNextStartedActivity();
            assertEquals(AuthorizeLoginActivity.class.getName(), page.getComponent().getClassName());
            signIn = Robolectric.buildActivity(AuthorizeLoginActivity.class, page).setup();

            Object[] result = FakeCore.await(answer);
            assertEquals(HonorIdSignInService.STATUS_UNAVAILABLE, ((ApiException) result[0]).getErrorCode());
        } finally {
            if (signIn != null) {
                signIn.pause().stop().destroy();
            }
            game.pause().stop().destroy();
            app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        }
    }
}
