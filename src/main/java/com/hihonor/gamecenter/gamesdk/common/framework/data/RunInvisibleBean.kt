package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Sent with server_run_background_invisible when the game goes to the background or returns.
 */
@Keep
@Parcelize
data class RunInvisibleBean(
    val isFinishAll: Boolean
) : Parcelable
