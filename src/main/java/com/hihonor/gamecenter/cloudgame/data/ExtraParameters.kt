/*
 * Carries two optional string extras, both null by default.
 */
package com.hihonor.gamecenter.cloudgame.data

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled
import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class ExtraParameters(
    @field:Labeled("activityVisibleStatus") @field:FieldFlags val activityVisibleStatus: String? = null,
    @field:Labeled("cloudGameSource") @field:FieldFlags val cloudGameSource: String? = null,
) : Serializable
