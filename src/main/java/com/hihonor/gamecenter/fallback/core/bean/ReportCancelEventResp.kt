/*
 * Adds a nullable string payload, null by default, to BaseRespBean.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class ReportCancelEventResp(
    var data: String? = null
) : BaseRespBean()
