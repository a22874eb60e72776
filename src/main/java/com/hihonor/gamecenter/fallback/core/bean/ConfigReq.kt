/*
 * Request carrying a package name and app version code, with default values of an empty string and
 * zero; each field carries a label equal to its property name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class ConfigReq(
    @field:FieldFlags
    @field:Labeled(name = "amsPackageName")
    var amsPackageName: String = "",
    @field:Labeled(name = "appVersionCode")
    @field:FieldFlags
    var appVersionCode: Int = 0
) : BaseReqs()
