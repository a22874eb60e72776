/*
 * Pairs a nullable ConfigContent with a nullable activity code; both default to null, so an empty
 * instance is valid.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class LoginRealNameActivityConfig(
    @Labeled(name = "configContent")
    @FieldFlags
    var configContent: ConfigContent? = null,
    @Labeled(name = "activityCode")
    @FieldFlags
    var activityCode: String? = null
)
