package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * This SDK's version, for client_get_version.
 */
@Keep
@Parcelize
data class GetSdkVersionBean(
    val versionCode: Int,
    val versionName: String
) : Parcelable
