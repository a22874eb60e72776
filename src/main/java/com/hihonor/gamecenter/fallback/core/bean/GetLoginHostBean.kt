/*
 * Holds a login response: the outer bean extends BaseRespBean and nests account details in data,
 * which in turn nests a token record and a real-name record; every property is a nullable var
 * tagged with a label equal to its own name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

data class GetLoginHostBean(
    @FieldFlags
    @Labeled(name = "data")
    var data: GetLoginHostInfo? = null
) : BaseRespBean() {

    /**
     * The Boolean and Int fields start at false or 0 rather than null, so a freshly built instance
     * reads as not a first login with mode 0, though a caller can still set null.
     */
    data class GetLoginHostInfo(
        @FieldFlags
        @Labeled(name = "appId")
        var appId: String? = null,
        @FieldFlags
        @Labeled(name = "country")
        var country: String? = null,
        @FieldFlags
        @Labeled(name = "userAccount")
        var userAccount: String? = null,
        @FieldFlags
        @Labeled(name = "displayName")
        var displayName: String? = null,
        @FieldFlags
        @Labeled(name = "headPictureURL")
        var headPictureURL: String? = null,
        @FieldFlags
        @Labeled(name = "unionToken")
        var unionToken: GetUnionToken? = null,
        @FieldFlags
        @Labeled(name = "realInfo")
        var realInfo: GetRelInfo? = null,
        @FieldFlags
        @Labeled(name = "firstLogin")
        var firstLogin: Boolean? = false,
        @FieldFlags
        @Labeled(name = "realNameAuthMode")
        var realNameAuthMode: Int? = 0,
    )

    /**
     * expireTimeout starts at 0L; this class does not fix its unit.
     */
    data class GetUnionToken(
        @FieldFlags
        @Labeled(name = "openId")
        var openId: String? = null,
        @FieldFlags
        @Labeled(name = "token")
        var token: String? = null,
        @FieldFlags
        @Labeled(name = "unionId")
        var unionId: String? = null,
        @FieldFlags
        @Labeled(name = "expireTimeout")
        var expireTimeout: Long? = 0L,
    )

    data class GetRelInfo(
        @FieldFlags
        @Labeled(name = "hasRealName")
        var hasRealName: Boolean? = false,
        @FieldFlags
        @Labeled(name = "isAdult")
        var isAdult: Boolean? = false

    )
}
