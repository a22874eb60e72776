/*
 * Request body that adds one appId, keyed "appId" and defaulting to empty, to the BaseReqs fields.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

data class RemainSeReq(
    @Expose
    @SerializedName("appId")
    var appId: String = ""
)  : BaseReqs()
