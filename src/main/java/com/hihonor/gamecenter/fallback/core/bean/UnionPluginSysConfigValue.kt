/*
 * Holds one plugin system configuration record whose fields each carry a Labeled name equal to the
 * property name. Every field defaults to false, zero or an empty string except upgradeMode, which
 * has no default and must be passed at construction. The class's only behaviour is isForceUpdate,
 * which reads upgradeMode.
 */
package com.hihonor.gamecenter.fallback.core.bean

import dravetia.annotation.FieldFlags
import dravetia.annotation.Labeled

/**
 * As a data class, equals and copy cover all fourteen properties. Version codes and fileSize are
 * kept as strings, so numeric comparisons need parsing first.
 */
data class UnionPluginSysConfigValue(

    @FieldFlags
    @Labeled(name = "floatLayerEnable")
    var floatLayerEnable: Boolean = false,

    @FieldFlags
    @Labeled(name = "floatSideBarPosition")
    var floatSideBarPosition: Int = 0,


    @FieldFlags
    @Labeled(name = "gamecenterInstallTipsFrequence")
    var gamecenterInstallTipsFrequence: Int = 0,

    @FieldFlags
    @Labeled(name = "h5zipVersionCode")
    var h5zipVersionCode: String = "",

    @FieldFlags
    @Labeled(name = "memo")
    var memo: String = "",

    @FieldFlags
    @Labeled(name = "unionSdkVersionCodes")
    var unionSdkVersionCodes: String = "",

    @FieldFlags
    @Labeled(name = "cpuTypes")
    var cpuTypes: String = "",

    @FieldFlags
    @Labeled(name = "pluginVersionName")
    var pluginVersionName: String = "",

    @FieldFlags
    @Labeled(name = "pluginVersionCode")
    var pluginVersionCode: String = "",

    @FieldFlags
    @Labeled(name = "fileSha256")
    var fileSha256: String ="",

    @FieldFlags
    @Labeled(name = "fileSize")
    var fileSize: String="",

    @FieldFlags
    @Labeled(name = "fileObsUrl")
    var fileObsUrl: String="",

    @FieldFlags
    @Labeled(name = "downUrl")
    var downUrl: String="",

    // 2 强更
    @FieldFlags
    @Labeled(name = "upgradeMode")
    var upgradeMode: Int
) {

    /**
     * Returns true only when upgradeMode is exactly 2; any other value, such as 0 or 1, gives
     * false.
     */
    fun isForceUpdate(): Boolean {
        return upgradeMode == 2
    }
}
