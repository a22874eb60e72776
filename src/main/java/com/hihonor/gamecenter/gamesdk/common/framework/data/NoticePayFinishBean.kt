package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The outcome of a payment, for server_notice_pay_finish: "0" or the error code, then the order's
 * details.
 */
@Keep
@Parcelize
data class NoticePayFinishBean(
    val errorCode: String,
    val payOrderNo: String?,
    val iapSandbox: Boolean?,
    val price: String?,
    val payMoney: String?,
    val purchaseTime: Long,
    val purchaseProductInfo: String?
) : Parcelable
