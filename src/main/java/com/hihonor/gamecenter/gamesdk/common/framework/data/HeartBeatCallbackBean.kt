package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A server_heartbeat request: 1 while playing, 2 to report the play time invalid.
 */
@Keep
@Parcelize
data class HeartBeatCallbackBean(
    val type: Int
) : Parcelable
