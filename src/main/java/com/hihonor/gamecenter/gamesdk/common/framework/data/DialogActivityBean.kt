package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A client_start_dialog_activity request: the activity to start and the task queue it serves.
 */
@Keep
@Parcelize
data class DialogActivityBean(
    val packageName: String,
    val activityName: String,
    val taskQueueKey: Int
) : Parcelable
