package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.OooO0O0_2
import dravetia.annotation.OooO0o_2

/**
 * Each property but isCheck has both annotations keyed by its own name. isCheck has none, yet as a
 * data class property it still counts in equals, hashCode and copy. Only shieldLogic, jumpType and
 * isCheck are non-nullable.
 */
data class UnionAnnouncements(
    @OooO0o_2(a = "shieldLogic")
    @OooO0O0_2
    var shieldLogic: Int = 0,
    @OooO0o_2(a = "authCheck")
    @OooO0O0_2
    var authCheck: Boolean? = false,
    @OooO0o_2(a = "beginTime")
    @OooO0O0_2
    var beginTime: Long? = 0,
    @OooO0o_2(a = "contentName")
    @OooO0O0_2
    var contentName: String? = null,
    @OooO0o_2(a = "contentType")
    @OooO0O0_2
    var contentType: Int? = 0,
    @OooO0o_2(a = "displayRedPoint")
    @OooO0O0_2
    var displayRedPoint: Boolean? = false,
    @OooO0o_2(a = "endTime")
    @OooO0O0_2
    var endTime: Long? = 0,
    @OooO0o_2(a = "id")
    @OooO0O0_2
    var id: Long? = 0,
    @OooO0o_2(a = "imageURL")
    @OooO0O0_2
    var imageURL: String? = null,
    @OooO0o_2(a = "linkURL")
    @OooO0O0_2
    var linkURL: String? = null,
    @OooO0o_2(a = "managerSmallImageUrl")
    @OooO0O0_2
    var managerSmallImageUrl: String? = null,
    @OooO0o_2(a = "subTitle")
    @OooO0O0_2
    var subTitle: String? = null,
    @OooO0o_2(a = "horizonImageURL")
    @OooO0O0_2
    var horizonImageURL: String? = null,
    @OooO0o_2(a = "jumpType")
    @OooO0O0_2
    var jumpType: Int = 0,
    var isCheck: Boolean = false
)
