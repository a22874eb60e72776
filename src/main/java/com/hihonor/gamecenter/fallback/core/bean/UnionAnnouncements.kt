/*
 * Holds one announcement record as a mutable data class with its time window, display text, image
 * and link URLs, and display flags. Every property except isCheck carries a Labeled name equal to
 * its own name plus FieldFlags. isCheck has neither annotation.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * isCheck is a constructor property, so the generated equals, hashCode and copy include it. Two
 * records with identical labeled fields but different isCheck values therefore compare unequal.
 */
data class UnionAnnouncements(
    @Labeled(name = "shieldLogic")
    @FieldFlags
    var shieldLogic: Int = 0,
    @Labeled(name = "authCheck")
    @FieldFlags
    var authCheck: Boolean? = false,
    @Labeled(name = "beginTime")
    @FieldFlags
    var beginTime: Long? = 0,
    @Labeled(name = "contentName")
    @FieldFlags
    var contentName: String? = null,
    @Labeled(name = "contentType")
    @FieldFlags
    var contentType: Int? = 0,
    @Labeled(name = "displayRedPoint")
    @FieldFlags
    var displayRedPoint: Boolean? = false,
    @Labeled(name = "endTime")
    @FieldFlags
    var endTime: Long? = 0,
    @Labeled(name = "id")
    @FieldFlags
    var id: Long? = 0,
    @Labeled(name = "imageURL")
    @FieldFlags
    var imageURL: String? = null,
    @Labeled(name = "linkURL")
    @FieldFlags
    var linkURL: String? = null,
    @Labeled(name = "managerSmallImageUrl")
    @FieldFlags
    var managerSmallImageUrl: String? = null,
    @Labeled(name = "subTitle")
    @FieldFlags
    var subTitle: String? = null,
    @Labeled(name = "horizonImageURL")
    @FieldFlags
    var horizonImageURL: String? = null,
    @Labeled(name = "jumpType")
    @FieldFlags
    var jumpType: Int = 0,
    var isCheck: Boolean = false
)
