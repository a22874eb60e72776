/*
 * Parcelable value object holding an error code, a source tag and two order-request strings that
 * default to empty strings rather than null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PayPullUpBean(
    val errorCode: String,
    val from: String,
    val productOrderIntentReq: String? = "",
    val productOrderIntentWithPriceReq: String? = ""
) : Parcelable
