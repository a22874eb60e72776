/*
 * Agreement data for a sign query by UDID, each field marked @FieldFlags and @Labeled with its
 * property name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Both agreement flags and latestAgreementDate have no default and must be passed; the two
 * update-content strings default to empty.
 */
data class QuerySignByUdidBean(
    @Labeled(name = "hasUUIDAgreed")
    @FieldFlags
    var hasUUIDAgreed: Boolean,
    @Labeled(name = "hasUUIDAgreedLatest")
    @FieldFlags
    var hasUUIDAgreedLatest: Boolean,
    @Labeled(name = "agreementUpdateContent")
    @FieldFlags
    var agreementUpdateContent: String = "",
    @Labeled(name = "privacyUpdateContent")
    @FieldFlags
    var privacyUpdateContent: String = "",
    @Labeled(name = "latestAgreementDate")
    @FieldFlags
    var latestAgreementDate: String
)
