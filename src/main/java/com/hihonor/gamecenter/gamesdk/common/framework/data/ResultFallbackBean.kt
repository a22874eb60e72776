package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The server_init result of the in-process core; the same fields as ResultBean.
 */
@Keep
@Parcelize
data class ResultFallbackBean(
    val message: String?,
    val remainSeconds: Long?,
    val frequency: Int,
    val token: String?,
    val welComeHasFinished: Boolean,
    val isFirstInit: Boolean,
    val hasNotifyFinished: Boolean,
    val isGameUpdateCanceled: Boolean,
    val cloudRealNameAuthMode: Int,
    val mode2IsRealName: Boolean,
    val unionId: String?,
    val extendedJsonDataBean: String?,
    val apiException: ApiException,
    val bangcleSdkSwitch: Boolean?,
    val oaid: String?
) : Parcelable
