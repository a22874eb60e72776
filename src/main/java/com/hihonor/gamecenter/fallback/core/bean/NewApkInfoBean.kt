/*
 * Unannotated APK download and version details; every property must be supplied.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class NewApkInfoBean(
    var downloadUrl: String,
    var sign: String,
    var versionName: String,
    var versionCode: Long,
    var forceUpdate: Boolean
)
