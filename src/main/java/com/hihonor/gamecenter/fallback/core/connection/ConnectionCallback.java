/*
 * Callback for connection work, where success takes no data and failure carries an ApiException.
 */
package com.hihonor.gamecenter.fallback.core.connection;

import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

public interface ConnectionCallback extends TaskCallback {
    void onSuccess();

    void onError(@NotNull ApiException apiException);
}
