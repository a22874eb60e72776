package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The app id a client_login_honor_account or client_open_honor_account request signs in for.
 */
@Keep
@Parcelize
data class GetLoginResultBean(
    val appid: String?
) : Parcelable
