/*
 * Holds two agreement flags and three text values as mutable properties, each tagged with
 * FieldFlags and a Labeled name equal to its property name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * There are no defaults, so all five values must be passed; only the two content strings may be
 * null.
 */
data class QuerySignByUidBean(
    @field:Labeled(name = "hasUIDAgreed") @field:FieldFlags var hasUIDAgreed: Boolean,
    @field:Labeled(name = "hasUIDAgreedLatest") @field:FieldFlags var hasUIDAgreedLatest: Boolean,
    @field:Labeled(name = "agreementUpdateContent") @field:FieldFlags var agreementUpdateContent: String?,
    @field:Labeled(name = "privacyUpdateContent") @field:FieldFlags var privacyUpdateContent: String?,
    @field:Labeled(name = "latestAgreementDate") @field:FieldFlags var latestAgreementDate: String
)
