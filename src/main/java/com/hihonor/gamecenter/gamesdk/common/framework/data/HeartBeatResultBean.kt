package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A heartbeat reply: whether the account is still signed in, for the request type.
 */
@Keep
@Parcelize
data class HeartBeatResultBean(
    val isLogin: Boolean,
    val type: Int
) : Parcelable
