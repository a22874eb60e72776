package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

/**
 * Covers failure and cancel only; success is delivered elsewhere.
 */
public interface TaskCallback {

    void onFailure(@NotNull ApiException exception);

    void onCanceled();

}
