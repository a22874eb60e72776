/*
 * Request data for a login call that extends BaseReqs; every property is mutable, marked
 * @FieldFlags and @Labeled with its own name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Every parameter defaults to an empty string or zero, so the no-argument constructor gives a
 * blank request to fill in field by field.
 */
data class LoginDataReq(

    @Labeled(name = "amsPackageName")
    @FieldFlags
    var amsPackageName: String = "",

    @Labeled(name = "appId")
    @FieldFlags
    var appId: String = "",

    @Labeled(name = "oauthCode")
    @FieldFlags
    var oauthCode: String = "",

    @Labeled(name = "realNameAuthMode")
    @FieldFlags
    var realNameAuthMode: Int = 0,

    @Labeled(name = "scene")
    @FieldFlags
    var scene: Int = 0,

    @Labeled(name = "trackingStr")
    @FieldFlags
    var trackingStr: String = ""

) : BaseReqs()
