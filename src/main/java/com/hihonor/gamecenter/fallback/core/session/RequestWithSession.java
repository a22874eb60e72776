/*
 * Request that also carries the Session it belongs to, so handlers such as InitSessionHandler can
 * read and update per-caller state together with the message. The message, callback, noReturn and
 * noWait flags and dispatcher are all passed to the Request base constructor; only the session is
 * kept here.
 */
package com.hihonor.gamecenter.fallback.core.session;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

@Keep
public final class RequestWithSession extends Request {
    @NotNull
    private final Session session;

    public RequestWithSession(@NotNull Session session, @NotNull Message2 message,
                              @NotNull IResultCallback callback,
                              int noReturn, int noWait, @NotNull Dispatcher dispatcher) {
        super(message, callback, noReturn, noWait, dispatcher);
        this.session = session;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }
}
