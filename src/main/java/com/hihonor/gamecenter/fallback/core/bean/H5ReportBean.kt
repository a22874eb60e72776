package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.Labeled

/**
 *@Description : h5上报使用
 */
data class H5ReportBean(
    @Labeled(name = "args")
    val args: String, @Labeled(name = "eventId")
    val eventId: String, @Labeled(name = "isMaintenance")
    val isMaintenance: Boolean, @Labeled(name = "isTimely")
    val isTimely: Boolean
)
