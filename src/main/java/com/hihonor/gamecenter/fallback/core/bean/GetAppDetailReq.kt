/*
 * Request identifying an app by resource id, package name, resource type, version and file
 * SHA-256. Several labels differ from the property names, and resType defaults to 1.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class GetAppDetailReq(
    @field:FieldFlags
    @field:Labeled(name = "resId")
    var resId: Int = 0,
    @field:FieldFlags
    @field:Labeled(name = "pName")
    var packageName: String = "",
    @field:Labeled(name = "resType")
    @field:FieldFlags
    var resType: Int = 1,

    @field:FieldFlags
    @field:Labeled(name = "ver")
    private var packageVersion: Int = 0,
    @field:Labeled(name = "fileSha256")
    @field:FieldFlags
    private val apkSha256: String? = null
) : BaseReqs()
