/*
 * Base dispatcher that fixes the dispatcher name and builds the interceptor chain: subclasses
 * supply their interceptors through createInterceptors2, and createInterceptors puts
 * FsBaseInterceptor in front of them.
 */
package com.hihonor.gamecenter.fallback.core.dispatcher;

import com.hihonor.gamecenter.fallback.core.interceptor.FsBaseInterceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFsDispatcher extends Dispatcher {

    @NotNull
    private final String name = "FSDispatcher";

    @Override
    @NotNull
    public String getName() {
        return name;
    }

    @Override
    @NotNull
    public List<Interceptor> createInterceptors() {
        List<Interceptor> ret = createInterceptors2();
        // the base interceptor always runs first
        ret.add(0, new FsBaseInterceptor());
        return ret;
    }

    /**
     * Must return a mutable list, because createInterceptors inserts into it at index 0; an
     * immutable list would make that insert throw.
     */
    @NotNull
    public abstract List<Interceptor> createInterceptors2();

}
