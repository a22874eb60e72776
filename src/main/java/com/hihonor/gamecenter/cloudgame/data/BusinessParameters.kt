/*
 * Holds the identity and client details that can travel with a CloudGameMessage, as eight nullable
 * strings that all default to null, so callers set only the ones they have by name.
 */
package com.hihonor.gamecenter.cloudgame.data

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * As a data class, equality, hashCode and copy cover all eight fields; clientVersionCode is held
 * as a String, like the rest.
 */
data class BusinessParameters(
    @field:Labeled("openid") @field:FieldFlags val openid: String? = null,
    @field:Labeled("token") @field:FieldFlags val token: String? = null,
    @field:Labeled("unionId") @field:FieldFlags val unionId: String? = null,
    @field:Labeled("sessionId") @field:FieldFlags val sessionId: String? = null,
    @field:Labeled("clientPackageName") @field:FieldFlags val clientPackageName: String? = null,
    @field:Labeled("clientVersionName") @field:FieldFlags val clientVersionName: String? = null,
    @field:Labeled("clientVersionCode") @field:FieldFlags val clientVersionCode: String? = null,
    @field:Labeled("messageId") @field:FieldFlags val messageId: String? = null
)
