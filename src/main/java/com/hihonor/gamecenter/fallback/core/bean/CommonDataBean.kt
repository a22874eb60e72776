/*
 * Response bean that adds one nullable id string, null by default, to BaseRespBean.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class CommonDataBean(
    @Labeled(name = "id")
    @FieldFlags
    var id:String?=null
):BaseRespBean()
