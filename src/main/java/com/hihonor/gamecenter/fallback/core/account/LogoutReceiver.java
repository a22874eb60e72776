/*
 * Handles the account-removal broadcast. It reports the logout to the account server, clears the
 * session's account and runs the init interceptor at the session's current state index again. It
 * then stores a first-logout flag through the request dispatcher. Intents that are null, have no
 * action or carry any other action are ignored.
 */
package com.hihonor.gamecenter.fallback.core.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.Nullable;

/**
 * 此类只负责处理账号退出流程。 主要包含以下功能： 1. 接收到帐号退出广播，更新session, 向ah帐号服务器上报退出离线 2. 退出后重新进行初始化（决策上下文）流程
 */
public final class LogoutReceiver extends BroadcastReceiver {
    @NotNull
    private final Session session;

    public LogoutReceiver(@NotNull Session session) {
        this.session = session;
    }

    /**
     * Each call creates a new LoginInfoHandler over the same session, so no handler state survives
     * between broadcasts.
     */
    private void reportLogout() {
        LoginInfoHandler loginInfoHandler = new LoginInfoHandler(session);
        loginInfoHandler.logout(new LogoutLoginCallback());
    }

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or action returns before the switch, because switching on a null String
        // throws a NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.hihonor.id.ACTION_REMOVE_ACCOUNT":
                SDKLog log = SDKLog.INSTANCE;
                log.i("AccountReceiver : logout");
                reportLogout();
                // The logout request is handed to the protocol helper before the account is
                // cleared, so the request is built while the session still has the account.
                session.clearAccount();
                // The session's state is used as a position in the interceptor list, so init runs
                // again from the interceptor at that position.
                int index = session.getState();
                InitInterceptor interceptor = session.getInterceptors().get(index);
                log.i("AccountReceiver : currentInitIndex -> " + index);
                interceptor.process();
                // The flag is written only after process() returns.
                session.getRequestDispatcher().putValue("sp_key_account_first_login_out", true);
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {
        }

        public  /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
