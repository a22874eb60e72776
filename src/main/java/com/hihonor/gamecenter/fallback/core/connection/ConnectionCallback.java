package com.hihonor.gamecenter.fallback.core.connection;

import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import o000OO0O.OooO0o_2;

/**
 * Receives the outcome of the client disconnect notice sent by FsConnection.
 */
public interface ConnectionCallback extends TaskCallback {
    void onSuccess();

    void onError(@OooO0o_2 ApiException apiException);
}
