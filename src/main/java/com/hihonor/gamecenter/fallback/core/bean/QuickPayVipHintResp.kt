/*
 * Gson models for a response that holds a member upgrade state and a list of coupon activities,
 * nested under a nullable data object beside the fields inherited from BaseRespBean. Every field
 * carries @Expose, so it is kept when Gson skips unannotated fields, and @SerializedName binds it
 * to its JSON key.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Data defaults to null, so callers must null-check it before reading upgradeInfo or activities.
 */
data class QuickPayVipHintResp(
    @Expose
    @SerializedName("data")
    var data: Data? = null
) : BaseRespBean() {
    /**
     * Both members default to null, so a missing key yields null rather than an empty list.
     */
    data class Data(
        @Expose
        @SerializedName("upgradeInfo")
        var upgradeInfo: UpGradeInfo? = null,
        @Expose
        @SerializedName("activities")
        var activities: ArrayList<ActivityInfo>? = null
    )

    data class UpGradeInfo(
        @Expose
        @SerializedName("upgraded")
        var upgraded: Int,
        @Expose
        @SerializedName("currentGrade")
        var currentGrade: Int,
        @Expose
        @SerializedName("growVal")
        var growVal: Long,
        @Expose
        @SerializedName("totalGrowVal")
        var totalGrowVal: Long
    )

    /**
     * Money-like values such as targetMoney and couponAmount are held as strings, while startTime
     * and endTime are Long and, unlike the rest, have no defaults.
     */
    data class ActivityInfo(
        @Expose
        @SerializedName("targetMoney")
        var targetMoney: String? = null,
        @Expose
        @SerializedName("couponName")
        var couponName: String? = null,
        @Expose
        @SerializedName("couponType")
        var couponType: String? = null,
        @Expose
        @SerializedName("startTime")
        var startTime: Long,
        @Expose
        @SerializedName("endTime")
        var endTime: Long,
        @Expose
        @SerializedName("couponAmount")
        var couponAmount: String? = null,
        @Expose
        @SerializedName("couponDesc")
        var couponDesc: String? = null,
        @Expose
        @SerializedName("faceAmountPattern")
        var faceAmountPattern: String? = null,
        @Expose
        @SerializedName("validCondition")
        var validCondition: String? = null,
        @Expose
        @SerializedName("taskCode")
        var taskCode: String? = null,
        @Expose
        @SerializedName("couponId")
        var couponId: String? = null,
        )
}
