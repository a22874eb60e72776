/*
 * Response bean whose data holds an ActivitiesConfig and is null until set.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetActivitiesConfigResp(
    var data: ActivitiesConfig? = null
) : BaseRespBean()
