package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Success handler for sendHeartbeat. Only results of type 1 change state; other types are just
 * logged.
 */
final class HeartbeatSuccess extends OooOO0_2 implements oo0o0Oo {

    public static final HeartbeatSuccess INSTANCE = new HeartbeatSuccess();

    public HeartbeatSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((HeartBeatResultBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 HeartBeatResultBean it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "toGetHeartbeat is onSuccess " + it.isLogin());
        if (it.getType() == 1) {
            // forceReauth mirrors the login flag reported by this heartbeat.
            SecureStore.INSTANCE.setForceReauth(it.isLogin());
            // When not logged in, the stored token and open id are cleared, so they are no longer
            // stored.
            if (!it.isLogin()) {
                SecureStore.INSTANCE.setEncryptedUnionToken("");
                SecureStore.INSTANCE.setEncryptedOpenId("");
                SDKLog.INSTANCE.i("ApiManager", "clear at and open");
            }
        }
    }
}
