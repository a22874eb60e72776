/*
 * Receives the result of the real-name activity config request made by
 * ConfirmLoginDialog.fetchActivityConfig. A success writes the config into the Ref.ObjectRef that
 * the dialog reads back after the request call. A failure only logs the code and message and
 * leaves the ref's element null. Both paths log under the dialog's tag.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActivityConfigCallback implements ResultListener<LoginRealNameActivityConfig> {
    /**
     * Holder owned by the caller; its element is the only way the result gets back to the dialog.
     */
    public final Ref.ObjectRef<LoginRealNameActivityConfig> configRef;
    public final ConfirmLoginDialog dialog;

    public ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> configRef, ConfirmLoginDialog confirmLoginDialog) {
        this.configRef = configRef;
        this.dialog = confirmLoginDialog;
    }

    @Override
    public void onSuccess(@NonNull LoginRealNameActivityConfig loginRealNameActivityConfig) {
        Intrinsics.checkNotNullParameter(loginRealNameActivityConfig, "t");
        this.configRef.element = loginRealNameActivityConfig;
        SDKLog.INSTANCE.i(ConfirmLoginDialog.getTag(this.dialog), "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int i, @NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        SDKLog.INSTANCE.i(ConfirmLoginDialog.getTag(this.dialog), "getActivityConfigData onFail code=" + i + " message=" + str);
    }
}
