package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A client_app_market_detail_jump request: where to open (a DownLoadState jump resource), for which
 * package, and the page address when a browser opens it.
 */
@Keep
@Parcelize
data class JumpMarketDetailBean(
    val jumpResource: String,
    val packageName: String,
    val isOpenBrowser: Boolean,
    val url: String?
) : Parcelable
