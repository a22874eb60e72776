package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A server_download_manager report: the download state (a DownLoadState SDK_ value), its progress,
 * and the file once done.
 */
@Keep
@Parcelize
data class DownLoadResultBean(
    val state: String,
    val progress: Int,
    val filePath: String?
) : Parcelable
