/*
 * Gson model for a prize grant result and tips text, defaulting to 0 and an empty string.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RealNameActivityBean(
    @Expose
    @SerializedName("grantPrizeResult")
    var grantPrizeResult: Int = 0,
    @Expose
    @SerializedName("tips")
    var tips: String = ""
)
