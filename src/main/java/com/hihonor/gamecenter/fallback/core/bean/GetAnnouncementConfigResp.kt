/*
 * Response bean whose data holds an AnnouncementsConfig and is null until set.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetAnnouncementConfigResp(
    var data: AnnouncementsConfig? = null
) : BaseRespBean()
