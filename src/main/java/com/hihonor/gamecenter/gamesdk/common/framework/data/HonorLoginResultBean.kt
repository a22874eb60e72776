package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The result of an account sign-in.
 */
@Keep
@Parcelize
data class HonorLoginResultBean(
    val openId: String?,
    val authorizationCode: String?,
    val loginType: String?
) : Parcelable
