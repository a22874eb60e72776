/*
 * Wraps a single remainSeconds count, which is nullable and defaults to 0, inside a nullable data
 * object that starts as null.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class GetRemainSeBean(var data: GetRemainSeInfo? = null) : BaseRespBean() {

    data class GetRemainSeInfo(
        @FieldFlags
        @Labeled(name = "remainSeconds")
        var remainSeconds: Long? = 0
    )
}
