package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The server_init parameters of the in-process core: InitParamsBean without the core version.
 */
@Keep
@Parcelize
data class InitParamsFallbackBean(
    val enableLog: Boolean,
    val appId: String,
    val sanBoxToken: String,
    val showReconfirmLoginDialog: Boolean,
    val sdkVersionCode: Int,
    val openId: String?,
    val unionToken: String?,
    val welComeHasFinished: Boolean,
    val isFirstInit: Boolean,
    val hasNotifyFinished: Boolean,
    val isGameUpdateCanceled: Boolean,
    val mode: Int,
    val isChild: Boolean,
    val isNeedProfile: Boolean
) : Parcelable
