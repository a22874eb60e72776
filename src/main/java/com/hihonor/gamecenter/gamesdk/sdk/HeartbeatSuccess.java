/*
 * Success handler for ApiManager.sendHeartbeat that keeps the stored login state in step with the
 * answer. Only answers of type 1 are acted on; any other type is just logged.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class HeartbeatSuccess extends Lambda implements Function1 {

    public static final HeartbeatSuccess INSTANCE = new HeartbeatSuccess();

    public HeartbeatSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((HeartBeatResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull HeartBeatResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "toGetHeartbeat is onSuccess " + it.isLogin());
        // For example, type 1 with isLogin false stores false and clears both tokens, type 1 with
        // isLogin true stores true and keeps the tokens, and type 2 changes nothing.
        if (it.getType() == 1) {
            // The stored login flag mirrors the one reported by this heartbeat.
            SecureStore.INSTANCE.setLogin(it.isLogin());
            // On a reported logout the stored union token and open id are set to empty strings.
            // This is the same reset InitResultHandler applies when init returns no token.
            if (!it.isLogin()) {
                SecureStore.INSTANCE.setEncryptedUnionToken("");
                SecureStore.INSTANCE.setEncryptedOpenId("");
                SDKLog.INSTANCE.i("ApiManager", "clear at and open");
            }
        }
    }
}
