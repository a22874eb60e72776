/*
 * Contract shared by the handlers here: take one Request and return a non-null Response that
 * carries that request back with a result.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

public interface RequestHandler {
    @NotNull
    Response handle(@NotNull Request request);
}
