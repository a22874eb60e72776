/*
 * Holds a single event code, empty by default, on top of the shared BaseReqs request base.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

data class ReportCancelEventReq(
    @Labeled(name = "eventCode")
    @FieldFlags
    var eventCode: String = ""
) : BaseReqs() {
}
