/*
 * Four-field request on BaseReqs; each @Labeled name matches its Kotlin property name exactly.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

/**
 * Defaults are false, two empty strings and 0, so unset fields are never null.
 */
data class SelfUpdateReq(
    @Labeled(name = "isPrePublishRequest")
    @FieldFlags
    var isPrePublishRequest: Boolean = false,

    @Labeled(name = "marketId")
    @FieldFlags
    var marketId: String = "",

    @Labeled(name = "packageName")
    @FieldFlags
    var packageName: String = "",

    @Labeled(name = "versionCode")
    @FieldFlags
    var versionCode: Int = 0
) : BaseReqs()
