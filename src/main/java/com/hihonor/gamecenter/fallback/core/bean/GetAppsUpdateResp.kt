/*
 * Response bean whose data holds an AppInfoBtoBean and is null until set.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetAppsUpdateResp(
    var data: AppInfoBtoBean? = null
) : BaseRespBean()
