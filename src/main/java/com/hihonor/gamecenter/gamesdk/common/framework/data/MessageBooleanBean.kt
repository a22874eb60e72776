package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A yes/no body, such as whether the game is visible.
 */
@Keep
@Parcelize
data class MessageBooleanBean(
    val message: Boolean
) : Parcelable
