package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

/**
 * Hears a connection's outcome: onConnected once it is connected, onFailure when it fails.
 */
public interface TaskCallback {

    void onFailure(@NotNull ApiException exception);

    void onConnected();

}
