/*
 * Concrete singleton dispatcher whose chain is FsBaseInterceptor followed by FsInterceptor. The
 * single instance is built when the class is initialised, behind a private constructor, and is
 * reached through getInstance either statically or through the companion object.
 */
package com.hihonor.gamecenter.fallback.core.dispatcher;

import com.hihonor.gamecenter.fallback.core.interceptor.FsInterceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class FsDispatcher extends BaseFsDispatcher {

    @NotNull
    public static final FsDispatcherCompanion companion = new FsDispatcherCompanion(null);
    /**
     * Refers to the same object as companion, so both names reach the one helper.
     */
    @NotNull
    public static final FsDispatcherCompanion Companion = companion;

    @NotNull
    private static final FsDispatcher instance = new FsDispatcher();

    private FsDispatcher() {
    }

    public static final FsDispatcher getInstance() {
        return instance;
    }

    @Override
    @NotNull
    public List<Interceptor> createInterceptors2() {
        // A fresh ArrayList on each call, so the base class can insert at index 0.
        List<Interceptor> ret = new ArrayList<>();
        ret.add(new FsInterceptor());
        return ret;
    }

    public static final class FsDispatcherCompanion {
        private FsDispatcherCompanion() {
        }

        public /* synthetic */ FsDispatcherCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final FsDispatcher getInstance() {
            return FsDispatcher.getInstance();
        }
    }

}
