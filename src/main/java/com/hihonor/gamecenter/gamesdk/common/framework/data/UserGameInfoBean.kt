package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The role information a game reports (UserGameInfoParam read back from JSON).
 */
@Keep
@Parcelize
data class UserGameInfoBean(
    val roleId: String,
    val roleName: String,
    val roleLevel: Int,
    val realmId: String,
    val realmName: String,
    val chapter: String,
    val ext: Map<String, String>
) : Parcelable
