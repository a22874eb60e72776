/*
 * Two Robolectric tests run the joint SDK against FakeCore, which each test first installs on the
 * test application. One starts the SDK the way the system does, through its init content provider.
 * The other sends a community jump and waits for the game's callback. A request name such as
 * server_jump_community ties what the SDK sends to the canned answer or check FakeCore keeps for
 * it.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.ProviderInfo;

import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.FakeCore;
import com.hihonor.gamecenter.gamesdk.sdk.provider.InitProvider;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCJointSdkTest {

    @Test
    public void theProvidersStartHandsTheAppToTheSdkWhichAsksTheCoreToInitiate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCore.install(app);
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.hihonor.gamecenter.gamesdk.sdk.aar.gcjoint.initprovider";

        // attachInfo runs the provider's onCreate as the system would at process start, and that
        // is what hands the application to GCJointSdk.
        new InitProvider().attachInfo(app, info);

        assertSame(app, GCJointSdk.getApplication());
        // The result is unused: next passes only if the SDK sent the core an initiate request, so
        // this line is itself the check.
        FakeCore.next("server_sdk_initiate");
    }

    @Test
    public void theCommunityJumpGoesToTheCoresCommunityPage() throws Exception {
        FakeCore.install(RuntimeEnvironment.getApplication());
        // The canned answer carries code 0, and the SDK turns it into the success text asserted at
        // the end.
        FakeCore.answers.put("server_jump_community", request -> FakeCore.answer(request, new JumpCommunityResultBean(0)));
        SecureStore.instance.setLogin(true);
        List<String> results = new CopyOnWriteArrayList<>();

        GCJointSdk.jumpToCommunity(new APICallback() {
            @Override
            public void onSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("fail " + code);
            }
        });

        FakeCore.next("server_jump_community");
        // The callback may arrive on another thread, which is why the results sit in a
        // copy-on-write list and the test waits before reading them.
        FakeCore.until(() -> !results.isEmpty());
        assertEquals("jump to community success", results.get(0));
    }
}
