/*
 * Chain-of-responsibility hook: an Interceptor reads the Chain's Request, may pass a different one
 * to proceed, and returns the resulting Response.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface Interceptor {

    @NotNull
    Response intercept(@NotNull Chain chain);

    public interface Chain{

        @Nullable
        Request request();

        @NotNull
        Response proceed(@Nullable Request request);
    }

}
