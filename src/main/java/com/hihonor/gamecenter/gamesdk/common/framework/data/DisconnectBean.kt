package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Sent with client_disconnect; timeout tells a timed-out disconnect from a normal one.
 */
@Keep
@Parcelize
data class DisconnectBean(
    val timeout: Boolean
) : Parcelable
