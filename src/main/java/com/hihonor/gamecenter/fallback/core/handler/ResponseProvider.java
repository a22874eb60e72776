/*
 * Contract for handlers that build a response synchronously from a request paired with its
 * session.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

public interface ResponseProvider {
    @NotNull
    Response createResponse(@NotNull RequestWithSession request);

}
