/*
 * Cancel handler for ApiManager.sendHeartbeat that only logs. Unlike a successful answer, a
 * canceled heartbeat leaves the stored login flag and tokens untouched.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class HeartbeatCancel extends Lambda implements Function0 {

    public static final HeartbeatCancel INSTANCE = new HeartbeatCancel();

    public HeartbeatCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "toGetHeartbeat is canceled");
        return Unit.INSTANCE;
    }
}
