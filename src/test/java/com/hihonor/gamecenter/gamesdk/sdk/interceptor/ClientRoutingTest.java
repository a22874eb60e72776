/*
 * Sends client_* requests through FakeCore as the core would and checks each answer. An answer is
 * an array whose first element is an ApiException carrying the error code and whose second element
 * is the response bean. Changing the calling uid through ShadowBinder shows that another app is
 * refused with code 2, while a uid shared with the account app is accepted. tearDown resets the
 * binder so later tests call as this app again.
 */
package com.hihonor.gamecenter.gamesdk.sdk.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/**
 * The core's client_* requests, sent on the caller the SDK handed it, through ConnectionStub,
 * ClientDispatcher, CallerCheckInterceptor and RequestRouter to their handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientRoutingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
    }

    /**
     * Builds a preference bean for the key sign_flag with only the boolean value and default set:
     * a put passes the value, and a get passes the default.
     */
    private static PreferenceBean pref(Boolean value, Boolean defaultValue) {
        return new PreferenceBean("sign_flag", null, null, null, null, null, null, value, defaultValue, null, null);
    }

    @Test
    public void theCoresRequestsReachTheirHandlersAndAnotherAppIsRefused() throws Exception {
        Object[] put = FakeCore.call("client_put_sp", pref(true, null));
        assertEquals(0, ((ApiException) put[0]).getErrorCode());
        Object[] get = FakeCore.call("client_get_sp", pref(null, false));
        // The get returns the true stored by the put, not its own false default.
        assertEquals(Boolean.TRUE, ((PreferenceBean) get[1]).getValueBoolean());
        Object[] version = FakeCore.call("client_get_version", new MessageStringBean(""));
        assertEquals(20015301, ((GetSdkVersionBean) version[1]).getVersionCode());

        // A calling uid one above this process's own belongs to another app, so the answer has
        // code 2 and no body.
        ShadowBinder.setCallingUid(Process.myUid() + 1);
        Object[] refused = FakeCore.call("client_get_version", new MessageStringBean(""));
        assertEquals(2, ((ApiException) refused[0]).getErrorCode());
        assertNull(refused[1]);
    }

    @Test
    public void anAppSharingItsUidWithTheAccountAppIsTrusted() throws Exception {
        int uid = Process.myUid() + 2;
        // The uid maps to two packages, one of them the account app, and that shared package is
        // enough to pass the caller check.
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, "com.other", "com.hihonor.id");
        ShadowBinder.setCallingUid(uid);
        Object[] version = FakeCore.call("client_get_version", new MessageStringBean(""));
        assertEquals(0, ((ApiException) version[0]).getErrorCode());
    }

    @Test
    public void aReadWithoutADefaultAndAnUnknownRequestAreErrors() throws Exception {
        Object[] get = FakeCore.call("client_get_sp", pref(null, null));
        // A get with neither a stored value nor a default cannot be answered, so it fails as a
        // body parse error.
        assertEquals(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, ((ApiException) get[0]).getErrorCode());
        Object[] unknown = FakeCore.call("client_unknown", new MessageStringBean(""));
        // A request name with no route fails as service disabled.
        assertEquals(ApiException.SERVICE_ERROR_SERVICE_DISABLED, ((ApiException) unknown[0]).getErrorCode());
    }

    @Test
    public void runOnVisibleAnswersOnceAnActivityIsVisible() throws Exception {
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        View decor = page.get().getWindow().getDecorView();
        // The page starts hidden, and a posted task shows it 1500 ms later. A true answer
        // therefore means the handler waited until that task ran on the main looper.
        decor.setVisibility(View.INVISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> decor.setVisibility(View.VISIBLE), 1500);
        try {
            Object[] visible = FakeCore.call("client_run_on_visible", new MessageStringBean(""));
            assertEquals(true, ((MessageBooleanBean) visible[1]).getMessage());
        } finally {
            // ActivityTracker is a single shared instance, so the page is closed and the tracker
            // unregistered to keep this activity out of later tests.
            page.pause().stop().destroy();
            app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        }
    }
}
