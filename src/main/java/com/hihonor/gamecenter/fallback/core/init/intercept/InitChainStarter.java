/*
 * Builds the sixteen-step startup chain for one session and starts it at its first step. Each
 * interceptor is built over the same session and numbered by the builder in the order it is added,
 * so ConfigIntercept gets index 0 and AuthIntercept index 15. InitChainStep then walks the steps
 * in that order and, after the last one, reports success or failure to the session's init manager.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.fallback.core.init.startup.AuthIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.AccountIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.CloudLoginIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.ConfigIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.DeviceIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.ExitIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.GameSdkInitIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.LoginIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.ModeIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.NoticeIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.PaymentIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.ProtocolIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.RealNameIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.StartupIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.ToastIntercept;
import com.hihonor.gamecenter.fallback.core.init.startup.VersionIntercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * 初始化启动
 */
public final class InitChainStarter {

    public final void start(final Session session) {
        SDKLog.INSTANCE.i("sdkInit", "startInitChain");
        // The order of the addInterceptor calls is both the run order and the source of each
        // interceptor's index, which InitInterceptor.intercept writes into the session state;
        // inserting or moving a step shifts every later index.
        final InterceptChain interceptChain = new InterceptChain.Builder()
                .addInterceptor(new ConfigIntercept(session))
                .addInterceptor(new GameSdkInitIntercept(session))
                .addInterceptor(new VersionIntercept(session))
                .addInterceptor(new CloudLoginIntercept(session))
                .addInterceptor(new ModeIntercept(session))
                .addInterceptor(new LoginIntercept(session))
                .addInterceptor(new ProtocolIntercept(session))
                .addInterceptor(new AccountIntercept(session))
                .addInterceptor(new RealNameIntercept(session))
                .addInterceptor(new StartupIntercept(session))
                .addInterceptor(new DeviceIntercept(session))
                .addInterceptor(new NoticeIntercept(session))
                .addInterceptor(new ExitIntercept(session))
                .addInterceptor(new ToastIntercept(session))
                .addInterceptor(new PaymentIntercept(session))
                .addInterceptor(new AuthIntercept(session))
                .build();
        // Only the first interceptor is called here; each later step runs when the step before it
        // calls proceed on the callback it was handed.
        interceptChain.execute(session);
        // This runs after execute returns from the first intercept call, so any step that runs
        // synchronously inside that call cannot yet read this list from the session.
        session.setInterceptors(interceptChain.getInterceptors());
    }
}
