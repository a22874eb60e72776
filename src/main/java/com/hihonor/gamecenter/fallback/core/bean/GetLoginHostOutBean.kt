/*
 * Holds a response whose data carries only the isLogin flag, which starts at false, so a
 * default-built instance reads as not logged in.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class GetLoginHostOutBean(
    var data: GetLoginHostOutInfo? = null
) : BaseRespBean() {

    data class GetLoginHostOutInfo(
        @FieldFlags
        @Labeled(name = "isLogin")
        var isLogin: Boolean? = false
    )
}
