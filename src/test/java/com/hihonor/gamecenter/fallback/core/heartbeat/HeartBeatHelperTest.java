/*
 * Sends one heartbeat per call to beat() and reads the boolean it reports as a string, waiting
 * until the callback has written it. The tests cover a signed-in player with the server up and
 * then stopped, a stored first-logout flag of false with no sign-in, and the invalid-play check,
 * which reports false.
 */
package com.hihonor.gamecenter.fallback.core.heartbeat;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.fallback.core.protocol.helper.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The heartbeat answers whether the player is still signed in, on every path.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatHelperTest extends ServerTestBase {
    private final StringBuilder results = new StringBuilder();

    private String beat() {
        // Cleared first so a second beat in the same test doesn't append to the first answer.
        results.setLength(0);
        new HeartBeatHelper().sendHeartBeat(session, result -> results.append(result));
        await(() -> results.length() > 0);
        return results.toString();
    }

    @Test
    public void aSignedInPlayerStaysSignedInAlsoWhenTheServerCannotBeReached() {
        signIn("code-3");
        assertEquals("true", beat());

        // Stopping the server makes the next heartbeat fail to reach it, yet the player is still
        // reported signed in.
        server.stop();
        assertEquals("true", beat());
    }

    @Test
    public void aRefusedTokenAfterTheFirstLogoutNoticeEndsTheLogin() {
        session.getRequestDispatcher().putPreference("sp_key_account_first_login_out", Boolean.FALSE);
        // the game's side stores and reads on its own threads: read until the write has landed
        await(() -> {
            // A one-slot array lets the callback hand the read value back; the inner await waits
            // for each read, the outer one repeats reads until false comes back.
            Boolean[] stored = new Boolean[1];
            session.getRequestDispatcher().getPreference("sp_key_account_first_login_out", Boolean.TRUE, value -> {
                stored[0] = value;
                return kotlin.Unit.INSTANCE;
            });
            await(() -> stored[0] != null);
            return !stored[0];
        });

        assertEquals("false", beat());
    }

    @Test
    public void theInvalidPlayReportAlwaysEndsTheLogin() {
        signIn("code-4");
        results.setLength(0);

        new HeartBeatHelper().checkInvalidCase(session, result -> results.append(result));
        await(() -> results.length() > 0);

        assertEquals("false", results.toString());
    }
}
