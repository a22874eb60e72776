package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The server_init result. The outcome is apiException: a delivered result can still carry an
 * error. Java callers read the fields directly.
 */
@Keep
@Parcelize
data class ResultBean(
    @JvmField val message: String?,
    @JvmField val remainSeconds: Long?,
    @JvmField val frequency: Int,
    @JvmField val token: String?,
    @JvmField val welComeHasFinished: Boolean,
    @JvmField val isFirstInit: Boolean,
    @JvmField val hasNotifyFinished: Boolean,
    @JvmField val isGameUpdateCanceled: Boolean,
    @JvmField val cloudRealNameAuthMode: Int,
    @JvmField val mode2IsRealName: Boolean,
    @JvmField val unionId: String?,
    @JvmField val extendedJsonDataBean: String?,
    @JvmField val apiException: ApiException,
    @JvmField val bangcleSdkSwitch: Boolean?,
    @JvmField val oaid: String?
) : Parcelable {
    companion object {
        /** The core's version at the time startInit sent the request this result answers. */
        @JvmStatic
        var coreSDKVersionCode: Int = 0
    }
}
