package com.hihonor.gamecenter.gamesdk.common.framework.data

/**
 * A successful init inside the in-process core, handed from the init chain to InitManager, which
 * turns it into a ResultFallbackBean. It does not cross the binder.
 */
data class CallbackSuccessBean(
    val resultMessage: String,
    val addictionTime: Long,
    val frequency: Int,
    val token: String?,
    val welComeHasFinished: Boolean,
    val isFirstInit: Boolean,
    val hasNotifyFinished: Boolean,
    val isGameUpdateCanceled: Boolean,
    val cloudRealNameAuthMode: Int,
    val mode2IsRealName: Boolean,
    val unionId: String?,
    val bangcleSdkSwitch: Boolean,
    val oaid: String?
)
