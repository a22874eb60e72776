package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.widget.RemoteViews
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A client_show_toast request: type 0 shows the text, type 1 the remote views.
 */
@Keep
@Parcelize
data class ToastBean(
    val toastType: Int,
    val remoteView: RemoteViews?,
    val content: String?
) : Parcelable
