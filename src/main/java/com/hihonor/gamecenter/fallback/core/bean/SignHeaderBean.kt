/*
 * Timestamp and trace id strings labeled x-ra-timestamp and x-ra-traceid; nullable, defaulting to
 * empty.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.Labeled
import java.io.Serializable

data class SignHeaderBean(
    @Labeled(name = "x-ra-timestamp")
    var timestamp: String? = "",

    @Labeled(name = "x-ra-traceid")
    var traceId: String? = ""
): Serializable
