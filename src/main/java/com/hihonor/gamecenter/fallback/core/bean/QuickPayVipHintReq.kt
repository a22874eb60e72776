/*
 * Request that adds an order number and a sandbox flag to BaseReqs, with Labeled names matching
 * the properties.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Both fields have defaults, so it can be built with no arguments; iapSandbox is nullable but
 * starts as false.
 */
data class QuickPayVipHintReq(
    @field:Labeled(name = "payOrderNo") @field:FieldFlags var payOrderNo: String = "",
    @field:Labeled(name = "iapSandbox") @field:FieldFlags var iapSandbox: Boolean? = false
) : BaseReqs()
