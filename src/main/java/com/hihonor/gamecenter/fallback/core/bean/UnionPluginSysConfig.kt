package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.OooO0O0_2
import dravetia.annotation.OooO0o_2

/**
 * name and version default to empty strings; only value may be null.
 */
data class UnionPluginSysConfig(
    @OooO0o_2(a = "name")
    @OooO0O0_2
    var name: String = "",
    @OooO0o_2(a = "version")
    @OooO0O0_2
    var version: String = "",
    @OooO0o_2(a = "value")
    @OooO0O0_2
    var value: String? = null
)
