package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 *@Description : 实名上传请求
 */
data class GetRealNameReq(
    @FieldFlags
    @Labeled(name = "idNumber")
    var idNumber: String = "", // 身份证号
    @FieldFlags
    @Labeled(name = "realName")
    var realName: String = ""  // 真实姓名
) : BaseReqs()
