/*
 * Request that extends BaseReqs with a package name, a version code, a realNameAuthMode, a scene
 * and a trackingStr, each labelled with its own property name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

/**
 * Every field is non-null: the strings start empty and the three Int fields start at 0, so an
 * unset field looks the same as an explicit 0 or empty value.
 */
data class ConfigLoginReq(

    @FieldFlags
    @Labeled(
        name = "amsPackageName"
    )
    var amsPackageName: String = "",

    @FieldFlags
    @Labeled(
        name = "appVersionCode"
    )
    var appVersionCode: Int = 0,

    @FieldFlags
    @Labeled(
        name = "realNameAuthMode"
    )
    var realNameAuthMode: Int = 0,

    @FieldFlags
    @Labeled(
        name = "scene"
    )
    var scene: Int = 0,

    @FieldFlags
    @Labeled(
        name = "trackingStr"
    )
    var trackingStr: String = ""
) : BaseReqs()
