/*
 * Builds the sign-in parameter object (s_c_620hnr) for one app id. getSignInOptions picks one of
 * two private builders by the withProfile flag, and the two differ only in whether setProfile() is
 * added to the SignInOptionBuilder chain. Both set the open id, use appId as the client id, and
 * fill the request client type and login channel from fixed literals.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import com.hihonor.cloudservice.support.account.request.SignInOptionBuilder;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles account sign-in options configuration.
 */
public final class AccountOptions {

    @NonNull
    private final String appId;
    /**
     * Final, so an instance always yields the same variant; true adds setProfile() to the builder
     * chain.
     */
    private final boolean withProfile;

    @NonNull
    public static final Companion companion = new Companion(null);

    public AccountOptions(@NonNull String str, boolean z) {
        // Throws at construction on a null appId, before either field is assigned.
        Intrinsics.checkNotNullParameter(str, "appId");
        this.appId = str;
        this.withProfile = z;
    }

    /**
     * Companion object for AccountOptions.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final com.hihonor.cloudservice.support.account.request.s_c_620hnr buildProfileOptions(String str) {
        com.hihonor.cloudservice.support.account.request.s_c_620hnr createParams = new SignInOptionBuilder().setOpenId().setProfile().setClientId(str).setReqClientType("80").setLoginChannel("80000000").createParams();
        // Guards the @NonNull return of getSignInOptions: a null from createParams() throws here
        // instead of being passed on.
        Intrinsics.checkNotNullExpressionValue(createParams, "SignInOptionBuilder()\n  …          .createParams()");
        return createParams;
    }

    @NonNull
    public final com.hihonor.cloudservice.support.account.request.s_c_620hnr getSignInOptions() {
        // Example: new AccountOptions(id, false) gives open id only, and new AccountOptions(id,
        // true) gives open id plus profile; both carry id as the client id.
        return this.withProfile ? buildProfileOptions(this.appId) : buildBasicOptions(this.appId);
    }

    private final com.hihonor.cloudservice.support.account.request.s_c_620hnr buildBasicOptions(String str) {
        com.hihonor.cloudservice.support.account.request.s_c_620hnr createParams = new SignInOptionBuilder().setOpenId().setClientId(str).setReqClientType("80").setLoginChannel("80000000").createParams();
        Intrinsics.checkNotNullExpressionValue(createParams, "SignInOptionBuilder()\n  …          .createParams()");
        return createParams;
    }
}
