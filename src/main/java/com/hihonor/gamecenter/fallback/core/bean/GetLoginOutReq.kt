package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 *@Description : 登出请求
 */
data class GetLoginOutReq(
    @FieldFlags
    @Labeled(name = "appId")
    var appId: String = "",
    @FieldFlags
    @Labeled(name = "trackingStr")
    var trackingStr: String = ""
) : BaseReqs()
