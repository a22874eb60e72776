/*
 * Serializable pair of nullable strings, flag and tips, both defaulting to empty.
 */
package com.hihonor.gamecenter.fallback.core.bean

import java.io.Serializable

data class ToastShowBean(
    var flag: String? = "",
    var tips: String? = ""
): Serializable
