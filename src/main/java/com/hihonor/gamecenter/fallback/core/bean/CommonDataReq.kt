/*
 * Request holding a single nullable id, labelled "id" and null by default, extending BaseReqs.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

data class CommonDataReq(
    @FieldFlags
    @Labeled(
        name = "id"
    )
    var id: String? = null
) : BaseReqs()
