/*
 * Response that extends BaseRespBean and bundles eight nested results, each held in a nullable
 * property labelled with its own name.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Every part defaults to null, so callers must null-check each one. touristAmsCheck holds a
 * QuerySignByUdidResp while userAmsCheck holds a QuerySignByUidResp, so the two checks have
 * separate types.
 */
data class ConfigLoginResp(

    @FieldFlags
    @Labeled(name = "activity")
    var activity: GetActivitiesConfigResp? = null,

    @FieldFlags
    @Labeled(name = "announcement")
    var announcement: GetAnnouncementConfigResp? = null,

    @FieldFlags
    @Labeled(name = "antiAddictionData")
    var antiAddictionData: GetRemainSeBean? = null,

    @FieldFlags
    @Labeled(name = "appUpdate")
    var appUpdate: GetAppsUpdateResp? = null,

    @FieldFlags
    @Labeled(name = "loginData")
    var loginData: GetLoginHostBean? = null,

    @FieldFlags
    @Labeled(name = "touristAmsCheck")
    var touristAmsCheck: QuerySignByUdidResp? = null,

    @FieldFlags
    @Labeled(name = "userAmsCheck")
    var userAmsCheck: QuerySignByUidResp? = null,

    @FieldFlags
    @Labeled(name = "sysConfig")
    var sysConfig: SysConfigResp? = null

) : BaseRespBean()
