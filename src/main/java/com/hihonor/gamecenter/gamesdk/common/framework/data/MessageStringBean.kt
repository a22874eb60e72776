package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A text body: a reply text, or a JSON payload such as the exit dialog data.
 */
@Keep
@Parcelize
data class MessageStringBean(
    val message: String?
) : Parcelable
