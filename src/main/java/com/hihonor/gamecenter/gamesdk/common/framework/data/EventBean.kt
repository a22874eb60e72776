package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * An analytics event for server_report_data.
 */
@Keep
@Parcelize
data class EventBean(
    val eventId: String,
    val eventMap: LinkedHashMap<String, String>,
    val alsoReportToMaintenance: Boolean
) : Parcelable
