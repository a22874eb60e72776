package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A client_start_download request: what to download, and download_start or download_cancel.
 */
@Keep
@Parcelize
data class StartDownloadBean(
    val url: String?,
    val packageName: String?,
    val downLoadState: String?
) : Parcelable
