/*
 * Binder result callback that hands the single remote reply, an ApiException plus a Bundle, to the
 * ApiTask it was built for.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCallResultReceiver extends IResultCallback.ResultCallbackStub {
    @Nullable
    private ApiTask<?> pendingCall;

    public ApiCallResultReceiver(@Nullable ApiTask<?> pendingCall2) {
        this.pendingCall = pendingCall2;
    }

    @Override
    public void onResult(@NonNull ApiException apiException, @NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        ApiTask<?> it = this.pendingCall;
        if (it != null) {
            it.complete(apiException, bundle);
        }
        // Clearing the reference after the first reply makes any later onResult call a no-op and
        // stops this stub from keeping the task reachable.
        this.pendingCall = null;
    }
}
