/*
 * Tests the agreement checks of the session's status tracker against the local server. request
 * runs a ConfigCallback request and waits until it ends either way. listener appends one tag per
 * SignListener callback to heard, so the outcome of a check reads as a string. The device test
 * loads the config, expects the UDID check to complete at once, then waits until the server
 * reports the device as agreed. The account test loads login data and stores the open id, and
 * expects agreement to be required. It then signs and repeats login and check until the check
 * completes.
 */
package com.hihonor.gamecenter.fallback.core.sign;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.protocol.helper.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agreement checks read the cached config, and the signing reaches the server's records.
 */
@RunWith(RobolectricTestRunner.class)
public class SignManagerTest extends ServerTestBase {
    /**
     * Each callback appends a tag ending in a semicolon, so one call gives for example "complete;"
     * and any second call would show up as a second tag.
     */
    private final StringBuilder heard = new StringBuilder();

    private final SignListener listener = new SignListener() {
        @Override
        public void onComplete() {
            heard.append("complete;");
        }

        @Override
        public void onAgreementUpdate(String agreement, String privacy) {
            heard.append("update;");
        }

        @Override
        public void onAgreementRequired() {
            heard.append("required;");
        }
    };

    private void request(java.util.function.Consumer<ConfigCallback> request) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads.
        boolean[] done = new boolean[1];
        request.accept(new ConfigCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                done[0] = true;
            }
        });
        // Success and failure both end the wait, so a failed request does not fail here; the
        // assertions that follow have to catch it.
        await(() -> done[0]);
    }

    /**
     * Reloads the config and then reads the UDID agreement flag. It serves as an await condition,
     * so every poll fetches fresh data.
     */
    private boolean deviceAgreed() {
        request(cb -> session.getEventRequest().requestConfig(cb));
        boolean[] agreed = new boolean[1];
        // No wait follows, so the flag is read only if getTouristAmsCheck answers before
        // returning; a failure or a late answer leaves it false.
        session.getDataRequest().getTouristAmsCheck(new ResultListener<QuerySignByUdidResp>() {
            @Override
            public void onSuccess(QuerySignByUdidResp data) {
                agreed[0] = data.getData().getHasUUIDAgreed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        return agreed[0];
    }

    @Test
    public void aDeviceThatHasNotAgreedIsSignedAndTheCheckCompletes() {
        request(cb -> session.getEventRequest().requestConfig(cb));

        // No wait follows, so the assertion relies on checkUdidAgreement calling the listener
        // before it returns.
        session.getStatusTracker().checkUdidAgreement(listener);

        assertEquals("complete;", heard.toString());
        // Polls until the server reports the device as agreed, which shows that the check also
        // signed it there.
        await(this::deviceAgreed);
    }

    @Test
    public void anAccountMustAgreeUntilItsSigningReachedTheServer() {
        request(cb -> session.getEventRequest().requestLoginData(cb, "code-7"));
        session.getDataRequest().getLoginData(new ResultListener<GetLoginHostBean>() {
            @Override
            public void onSuccess(GetLoginHostBean data) {
                // The open id is stored as the session's phone number, as signIn in ServerTestBase
                // does.
                session.setPhoneNumber(data.getData().getUnionToken().getOpenId());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        session.getStatusTracker().checkUidAgreement(listener);
        assertEquals("required;", heard.toString());

        // The signing reaches the server in the background, so inside await the login data is
        // reloaded and the check repeated until it reports complete.
        session.getStatusTracker().signUid();
        await(() -> {
            request(cb -> session.getEventRequest().requestLoginData(cb, "code-7"));
            // Cleared before each retry so that only the latest check's tag is compared.
            heard.setLength(0);
            session.getStatusTracker().checkUidAgreement(listener);
            return heard.toString().equals("complete;");
        });
    }
}
