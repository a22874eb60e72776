/*
 * Holds a uid, country and package name as a BaseReqs subtype, each an empty string by default.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * All three fields are mutable and labeled with their own property names.
 */
data class UidReq(@FieldFlags @Labeled(name = "uid") var uid: String = "",
                  @FieldFlags @Labeled(name = "country") var country: String = "",
                  @FieldFlags @Labeled(name = "packageName") var packageName: String = ""
) : BaseReqs() {

}
