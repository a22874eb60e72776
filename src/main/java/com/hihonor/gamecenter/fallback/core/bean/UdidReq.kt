/*
 * Request on BaseReqs with four strings, each defaulting to empty and @Labeled by its property
 * name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

/**
 * Unset fields read as empty strings, never null.
 */
data class UdidReq(

    @Labeled(name = "uuid")
    @FieldFlags
    var uuid: String = "",

    @Labeled(name = "udid")
    @FieldFlags
    var udid: String = "",

    @Labeled(name = "country")
    @FieldFlags
    var country: String = "",

    @Labeled(name = "packageName")
    @FieldFlags
    var packageName: String = ""

) : BaseReqs()
