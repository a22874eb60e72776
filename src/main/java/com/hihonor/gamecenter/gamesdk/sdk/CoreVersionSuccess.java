/*
 * Success handler for ApiManager.getCoreVersion. It logs the GetCoreVersionBean and hands it
 * unchanged to the GetCoreVersionCallback. When that callback is CoreVersionUpdater, as after a
 * successful sdkInitiate, this is where the stored core version code gets refreshed.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class CoreVersionSuccess extends Lambda implements Function1 {

    public final GetCoreVersionCallback callback;

    public CoreVersionSuccess(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((GetCoreVersionBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull GetCoreVersionBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "getCoreVersionInfo onSuccess:" + it);
        // There is no switch to the UI thread here, so the callback runs on the thread that
        // delivers the result.
        callback.onSuccess(it);
    }
}
