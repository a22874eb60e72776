package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Success handler for sdkInitiate.
 */
final class InitiateSuccess extends OooOO0_2 implements oo0o0Oo {

    public static final InitiateSuccess INSTANCE = new InitiateSuccess();

    public InitiateSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 MessageStringBean it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "sdk sdkInitiate  is onSuccess");
        // Starts the core version query, so coreVersionCode can change only after sdkInitiate has
        // succeeded.
        ApiManager.afterInitiate(ApiManager.INSTANCE);
    }
}
