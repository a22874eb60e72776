/*
 * Models a result whose data field holds a nested GetRelInfo; every field is nullable with a
 * default, so a new instance has null data, and a new GetRelInfo has both flags false and no
 * activity.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class GetRealNameBeans(
    @FieldFlags
    @Labeled(name = "data")
    var data: GetRelInfo? = null
) : BaseRespBean() {
    data class GetRelInfo(
        @FieldFlags
        @Labeled(name = "hasRealName")
        var hasRealName: Boolean? = false,
        @FieldFlags
        @Labeled(name = "isAdult")
        var isAdult: Boolean? = false,
        @FieldFlags
        @Labeled(name = "realActivityRet")
        var realActivityRet: RealNameActivityBean? = null
    )
}
