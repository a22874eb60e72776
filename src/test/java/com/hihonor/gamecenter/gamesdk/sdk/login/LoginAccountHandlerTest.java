/*
 * Before each test, ActivityTracker is registered and a plain game activity is opened, so the
 * sign-in handler has a page to start from; each test then sends the core's sign-in request
 * through FakeCore. signInThroughThePage waits until the game has started an intent, checks that
 * it targets AuthorizeLoginActivity, builds that activity from the intent and waits for the core's
 * answer. Every page opened is kept in pages, so closeTheGame can destroy them together with the
 * game and restore the account-service flag.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.account.AccountLoginUtils;
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * S13: the core's sign-in request opens the sign-in page over the game when no account is signed
 * in, and the page's result goes back as the answer; a signed-in account answers silently.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Sign-in pages opened by the tests, destroyed in closeTheGame so that none outlives its test.
     */
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();
    private ActivityController<Activity> game;

    @Before
    public void openTheGame() throws Exception {
        FakeCore.install(app);
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void closeTheGame() {
        // The flag is static, so it is reset before the next test runs.
        HonorIdSignInService.noAccountService = false;
        for (ActivityController<? extends Activity> page : pages) {
            page.pause().stop().destroy();
        }
        game.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }

    @Test
    public void signInWithoutAnAccountServiceOpensThePageAndAnswersItsFailure() throws Exception {
        // With no account service available, the page's sign-in ends in STATUS_UNAVAILABLE, and
        // that status comes back to the core as the error code.
        HonorIdSignInService.noAccountService = true;

        Object[] result = signInThroughThePage();

        assertEquals(HonorIdSignInService.STATUS_UNAVAILABLE, ((ApiException) result[0]).getErrorCode());
    }

    @Test
    public void theFirstSignInGoesThroughThePageAndTheNextAnswersSilentlyForTheSameAccount() throws Exception {
        HonorLoginResultBean first = (HonorLoginResultBean) signInThroughThePage()[1];
        assertEquals("2", first.getLoginType());

        // This second request is awaited directly, with no page built for it; the account from the
        // first sign-in answers it.
        Object[] second = FakeCore.await(FakeCore.send("client_login_honor_account", new GetLoginResultBean("app-1")));

        // getNextStartedActivity consumes intents, and the first page's intent was already taken,
        // so null here means the silent path started no page.
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        HonorLoginResultBean silent = (HonorLoginResultBean) second[1];
        assertEquals(AccountLoginUtils.RESULT_SIGN_IN_SUCCESS, silent.getLoginType());
        assertEquals(first.getOpenId(), silent.getOpenId());
        // The same openId shows the same account is used, while the authorization code differs
        // from the first one and is not reused.
        assertNotEquals(first.getAuthorizationCode(), silent.getAuthorizationCode());
    }

    /** Sends the core's sign-in request, opens the page that it starts over the game and returns the answer. */
    private Object[] signInThroughThePage() throws Exception {
        BlockingQueue<Object[]> answer = FakeCore.send("client_login_honor_account", new GetLoginResultBean("app-1"));
        // The page can start after send returns, so the test polls for the started intent instead
        // of reading it at once.
        FakeCore.until(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
        Intent page = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(AuthorizeLoginActivity.class.getName(), page.getComponent().getClassName());
        // The page is built from the exact intent the handler started, and its result is what the
        // awaited answer carries.
        pages.add(Robolectric.buildActivity(AuthorizeLoginActivity.class, page).setup());
        return FakeCore.await(answer);
    }
}
