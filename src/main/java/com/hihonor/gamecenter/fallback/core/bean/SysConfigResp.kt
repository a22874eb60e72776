/*
 * Response carrying a nullable list of UnionPluginSysConfig entries, null until set.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class SysConfigResp(
    var data: List<UnionPluginSysConfig>? = null
) : BaseRespBean()
