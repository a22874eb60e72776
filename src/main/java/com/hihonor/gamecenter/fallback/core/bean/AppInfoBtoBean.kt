/*
 * Describes one APK package: its id, name, download URL, md5, signature, popularity, version, size
 * and update hints.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * Every parameter has a default, so the bean can be built with no arguments: numbers default to 0,
 * most strings to empty, forceUpdate to false and iconUrl to null. Only appStoreUpdateDeepLink is
 * a var, and it is nullable with an empty default, so it is the one field that can change after
 * construction.
 */
data class AppInfoBtoBean(
    @Labeled(name = "apkId")
    @FieldFlags
    val apkId: Long = 0,

    @Labeled(name = "apkName")
    @FieldFlags
    val apkName: String = "",

    @Labeled(name = "apkUrl")
    @FieldFlags
    val apkUrl: String = "",

    @Labeled(name = "md5")
    @FieldFlags
    val md5: String = "",

    @Labeled(name = "iconUrl")
    @FieldFlags
    val iconUrl: String? = null,

    @Labeled(name = "hot")
    @FieldFlags
    val hot: Long = 0,

    @Labeled(name = "packageName")
    @FieldFlags
    val packageName: String = "",

    @Labeled(name = "versionCode")
    @FieldFlags
    val versionCode: Long = 0,

    @Labeled(name = "akpSign")
    @FieldFlags
    val akpSign: String = "",

    @Labeled(name = "forceUpdate")
    @FieldFlags
    val forceUpdate: Boolean = false,

    @Labeled(name = "updateDescription")
    @FieldFlags
    val updateDescription: String = "",

    @Labeled(name = "versionName")
    @FieldFlags
    val versionName: String = "",

    @Labeled(name = "apkSize")
    @FieldFlags
    val apkSize: Long = 0,

    @Labeled(name = "appStoreUpdateDeepLink")
    @FieldFlags
    var appStoreUpdateDeepLink: String? = "",
)
