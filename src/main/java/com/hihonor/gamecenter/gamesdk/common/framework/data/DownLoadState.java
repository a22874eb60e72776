/*
 * String constants naming download states and jump sources, held on a stateless class. The CORE_
 * values all carry a prefix and the SDK_ values are bare words, so no string appears in both sets.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
public final class DownLoadState {
    @NonNull
    public static final String CORE_DOWNLOAD_STATE_CANCEL = "download_cancel";
    @NonNull
    public static final String CORE_DOWNLOAD_STATE_START = "download_start";
    @NonNull
    public static final String CORE_JUMP_RESOURCE_APP_MARKET = "jump_resource_app_market";
    @NonNull
    public static final String CORE_JUMP_RESOURCE_GAME_CENTER = "jump_resource_game_center";
    @NonNull
    public static final String CORE_JUMP_RESOURCE_OPEN_BROWSER = "jump_resource_open_browser";
    @NonNull
    public static final DownLoadState INSTANCE = new DownLoadState();
    /**
     * The SDK_ group: cancel, error, progress, success and taskStart.
     */
    @NonNull
    public static final String SDK_DOWNLOAD_STATE_CANCEL = "cancel";
    @NonNull
    public static final String SDK_DOWNLOAD_STATE_ERROR = "error";
    @NonNull
    public static final String SDK_DOWNLOAD_STATE_PROGRESS = "progress";
    @NonNull
    public static final String SDK_DOWNLOAD_STATE_SUCCESS = "success";
    @NonNull
    public static final String SDK_DOWNLOAD_STATE_TASK_START = "taskStart";

    /**
     * Private constructor, so INSTANCE is the only instance.
     */
    private DownLoadState() {
    }
}
