package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The result of server_jump_community: 0, or the code of why there is no community to open.
 */
@Keep
@Parcelize
data class JumpCommunityResultBean(
    val errorCode: Int
) : Parcelable
