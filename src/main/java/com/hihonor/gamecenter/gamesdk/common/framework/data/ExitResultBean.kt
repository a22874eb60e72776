package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The code the exit dialog closed with.
 */
@Keep
@Parcelize
data class ExitResultBean(
    val code: Int
) : Parcelable
