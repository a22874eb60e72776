/*
 * Routes game login through AccountLoginUtils. When the account client reports an existing
 * session, login signs in silently and OpenIdCallback passes the results straight through.
 * Otherwise it starts an authorization login, and AuthCodeCallback turns the two-value success
 * into the three-value form with login type "2". logout signs out only when the client reports a
 * session; otherwise it fails the listener with a change-account error code. The static loggedIn
 * flag, also reachable through the companion, is separate from the client's own session check, and
 * neither login nor logout reads or writes it.
 */
package com.hihonor.gamecenter.gamesdk.sdk.login2;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.account.AccountLoginUtils;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.HonorLoginListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginManager {
    @NotNull
    public static final LoginCompanion companion = new LoginCompanion(null);
    @NotNull
    public static final LoginCompanion Companion = companion;
    /**
     * Changes only through setLoggedIn, either directly or through LoginCompanion; nothing else in
     * this class reads it to decide a login path.
     */
    private static boolean loggedIn = false;
    @Nullable
    private AccountLoginUtils accountClient = new AccountLoginUtils();

    /**
     * Adapts AuthLoginListener to HonorLoginListener: success adds the fixed login type "2", and
     * failures pass through unchanged.
     */
    public static final class AuthCodeCallback implements AuthLoginListener {
        public final HonorLoginListener listener;

        public AuthCodeCallback(HonorLoginListener honorLoginListener) {
            this.listener = honorLoginListener;
        }

        @Override
        public void onSuccess(@NotNull String openId, @NotNull String authorizationCode) {
            Intrinsics.checkNotNullParameter(openId, "openId");
            Intrinsics.checkNotNullParameter(authorizationCode, "authorizationCode");
            listener.onSuccess(openId, authorizationCode, "2");
        }

        @Override
        public void onFail(int statusCode, @Nullable String statusMessage) {
            listener.onFail(statusCode, statusMessage);
        }
    }

    /**
     * The client's isLoggedIn picks the path: an existing session goes to silentSignIn, anything
     * else goes to authorizeWithLogin.
     */
    public final void login(@NotNull String appid, @NotNull HonorLoginListener listener) {
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(listener, "listener");
        AccountLoginUtils accountLoginUtils = this.accountClient;
        if (accountLoginUtils != null && accountLoginUtils.isLoggedIn()) {
            AccountLoginUtils accountLoginUtils2 = this.accountClient;
            if (accountLoginUtils2 != null) {
                accountLoginUtils2.silentSignIn(appid, new OpenIdCallback(listener));
                return;
            }
            return;
        }
        AccountLoginUtils accountLoginUtils3 = this.accountClient;
        if (accountLoginUtils3 != null) {
            accountLoginUtils3.authorizeWithLogin(appid, new AuthCodeCallback(listener));
        }
    }

    public final void logout(@NotNull String appId, @Nullable AuthLoginListener listener) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        AccountLoginUtils accountLoginUtils = this.accountClient;
        if (accountLoginUtils != null && accountLoginUtils.isLoggedIn()) {
            AccountLoginUtils accountLoginUtils2 = this.accountClient;
            if (accountLoginUtils2 != null) {
                accountLoginUtils2.signOut(appId, listener);
                return;
            }
            return;
        }
        // With no session there is nothing to sign out, so the caller is told it failed; a null
        // listener means the call ends silently.
        if (listener != null) {
            listener.onFail(ApiException.SERVICE_ERROR_CHANGE_ACCOUNT_FAIL, "honor account logout");
        }
    }

    /**
     * Pure pass-through wrapper: the loginType reported by silentSignIn reaches the caller as
     * given.
     */
    public static final class OpenIdCallback implements HonorLoginListener {
        public final HonorLoginListener listener;

        public OpenIdCallback(HonorLoginListener honorLoginListener) {
            this.listener = honorLoginListener;
        }

        @Override
        public void onSuccess(@NotNull String openid, @NotNull String author, @NotNull String loginType) {
            Intrinsics.checkNotNullParameter(openid, "openid");
            Intrinsics.checkNotNullParameter(author, "author");
            Intrinsics.checkNotNullParameter(loginType, "loginType");
            listener.onSuccess(openid, author, loginType);
        }

        @Override
        public void onFail(int statusCode, @Nullable String statusMessage) {
            listener.onFail(statusCode, statusMessage);
        }
    }

    /**
     * Holds no state; both methods forward to the outer class's static loggedIn accessors.
     */
    public static final class LoginCompanion {
        private LoginCompanion() {
        }

        public final void setLoggedIn(boolean loggedIn) {
            LoginManager.setLoggedIn(loggedIn);
        }

        public final boolean isLoggedIn() {
            return LoginManager.isLoggedIn();
        }

        public LoginCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final boolean isLoggedIn() {
        return loggedIn;
    }

    public static final void setLoggedIn(boolean z) {
        loggedIn = z;
    }
}
