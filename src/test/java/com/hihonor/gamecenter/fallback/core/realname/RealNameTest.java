/*
 * Exercises RealNameManager against a local VendorServer. It covers verifying an encrypted id
 * number for a signed-in account, and the check that decides whether verification is required.
 * setUp resets and starts the server, points ApiClient at it, and builds a session with an account
 * name and signature. signIn then requests login data and feeds it through LoginInfoHandler, so
 * verification runs for that account. Each DialogCallback built by callback appends to the shared
 * outcomes list, and until pumps the main looper with real sleeps until a condition holds. The
 * required-check test does no sign-in and depends only on session fields and a system property.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.account.LoginInfoHandler;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.CryptoUtils;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import server.VendorServer;

/**
 * Real-name check and verification of a signed-in account against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private VendorServer server;
    private Session session;
    private RealNameManager manager;
    /**
     * Filled by every DialogCallback from callback. The tests expect either exactly one "confirm"
     * entry or nothing.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VendorServer.reset();
        server = VendorServer.start(0);
        ApiClient.Companion.getInstance().setBaseUrl(server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);
        session = new Session(app.getPackageName(), Process.myUid(), Process.myPid(), new FallbackClientCaller());
        session.setAccountName("app1");
        session.setSignature("1");
        manager = new RealNameManager(session);
    }

    @After
    public void tearDown() {
        // The server is not reset here; setUp resets it before each start instead.
        server.stop();
    }

    @Test
    public void anAdultIsVerifiedAndConfirmed() throws InterruptedException {
        signIn();

        // verify encrypts the number with the app's public key and waits until the callback
        // records an outcome.
        verify("110101199003078015");

        assertEquals(List.of("confirm"), outcomes);
        // In this case both the dialog-visible and dialog-shown flags end up set on the session.
        assertTrue(session.isDialogVisible());
        assertTrue(session.isDialogShown());
    }

    @Test
    public void aMinorIsConfirmedOnceTheRemainingPlayTimeIsKnown() throws InterruptedException {
        signIn();

        verify("110101201501018014");

        assertEquals(List.of("confirm"), outcomes);
        assertTrue(session.isDialogVisible());
        // Unlike the adult case, dialog-shown stays false, and the session gets a start time above
        // zero.
        assertFalse(session.isDialogShown());
        assertTrue(session.getStartTime() > 0);
    }

    @Test
    public void anInvalidIdNumberIsRefusedWithoutConfirm() throws InterruptedException {
        signIn();
        List<Boolean> verified = new ArrayList<>();

        // The verified::add listener gives the test something to wait on, since an invalid number
        // is expected to produce no DialogCallback outcome.
        manager.verifyRealName(CryptoUtils.encrypt("12345", publicKey()), "Zhang San", verified::add, callback());
        until(() -> !verified.isEmpty());
        // One more looper run gives a late callback the chance to arrive before the test checks
        // that none did.
        idle();

        assertTrue(outcomes.isEmpty());
        assertFalse(session.isDialogVisible());
    }

    @Test
    public void onlyAnUnverifiedAccountOfTheChineseServiceOnAChineseDeviceMustVerify() {
        // The steps change one input at a time. First the default session proceeds, and app name
        // CN makes verification required. Then setting both dialog flags makes it proceed.
        // Finally, clearing only dialog-visible while overriding ro.hw.country to de proceeds
        // again.
        assertEquals("proceed", check());
        session.setAppName("CN");
        assertEquals("required", check());
        session.setDialogVisible(true);
        session.setDialogShown(true);
        assertEquals("proceed", check());
        session.setDialogVisible(false);
        ShadowSystemProperties.override("ro.hw.country", "de");
        assertEquals("proceed", check());
    }

    private String check() {
        List<String> result = new ArrayList<>();
        // The listener must be called synchronously and exactly once before checkRequiredRealName
        // returns; a late call or a double call fails the size assertion.
        manager.checkRequiredRealName(new RequiredRealNameListener() {
            @Override
            public void onProceed() {
                result.add("proceed");
            }

            @Override
            public void onRequired() {
                result.add("required");
            }
        });
        assertEquals(1, result.size());
        return result.get(0);
    }

    /** Signs in at the server with an authorization code and applies the login data as the login step does. */
    private void signIn() throws InterruptedException {
        List<String> done = new ArrayList<>();
        session.getEventRequest().requestLoginData(new ConfigCallback() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                done.add("fail " + errorCode);
            }
        }, "oauth-code");
        until(() -> !done.isEmpty());
        // Any failure is recorded with its code and fails this comparison.
        assertEquals(List.of("ok"), done);
        // No wait follows, so the display-account assertion below depends on getLoginData calling
        // this listener before it returns.
        session.getDataRequest().getLoginData(new ResultListener<GetLoginHostBean>() {
            @Override
            public void onSuccess(GetLoginHostBean data) {
                LoginInfoHandler handler = new LoginInfoHandler(session);
                handler.setHostInfo(data.getData());
                handler.start();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failure throws inside the listener, so the test fails at the getLoginData
                // call.
                throw new AssertionError(errorMsg);
            }
        });
        assertFalse(session.getDisplayAccount().isEmpty());
    }

    private void verify(String idNumber) throws InterruptedException {
        String encrypted = CryptoUtils.encrypt(idNumber, publicKey());
        // encrypt can return null, which would otherwise go silently into verifyRealName.
        assertNotNull(encrypted);
        // The verified listener is null here; the wait relies on the DialogCallback filling
        // outcomes instead.
        manager.verifyRealName(encrypted, "Zhang San", null, callback());
        until(() -> !outcomes.isEmpty());
    }

    private DialogCallback callback() {
        return new DialogCallback() {
            @Override
            public void onConfirm() {
                outcomes.add("confirm");
            }

            @Override
            public void onFailure(int code, String message) {
                outcomes.add("fail " + code);
            }
        };
    }

    private static String publicKey() {
        // Encryption uses the public key from the SDK's string resources.
        return RuntimeEnvironment.getApplication().getString(R.string.game_sdk_public_key);
    }

    private static void idle() {
        // Each call advances the main looper by 50 ms of its clock and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds with a 20 ms real sleep each, so the wait times out after about five
        // seconds of real time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
