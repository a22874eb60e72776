package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The core service's version, for server_get_version.
 */
@Keep
@Parcelize
data class GetCoreVersionBean(
    val versionCode: Int,
    val versionName: String
) : Parcelable
