/*
 * Answers device-shape and OS-version questions by combining the screen configuration with system
 * properties read by reflection. On non-Honor brands the tablet and fold checks fall back to the
 * large-screen test; on Honor brands they use the build characteristics property and
 * FoldScreenUtil. The version parsed from the magic property decides, through isMagicOs, which
 * properties class getSystemProperty reflects on, while getMagicProperty always uses
 * android.os.SystemProperties, so reading the version does not loop back through isMagicOs.
 * Several results are cached lazily or in a field and computed once per process.
 */
package com.hihonor.gamecenter.fallback.core.utils

import android.content.res.Configuration
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

object HonorDeviceUtils {
    @JvmField val instance = this

    private var magicOsCache: Boolean? = null
    /**
     * On Honor devices a tablet, or a foldable in display mode 1, qualifies unless FoldScreenUtil
     * reports a vertical inward fold; other brands rely on the large-screen test alone.
     */
    fun isCompatibleFoldDevice(): Boolean {
        val brand = DeviceInfo.instance
        if (!brand.isHonorBrand()) {
            return getIsLargeScreen()
        }
        val isFold = isFoldableOrTablet
        return isFold && !FoldScreenUtil.INSTANCE.isVerticalInwardFoldDevice
    }

    val isCompatibleFoldDevice: Boolean
        @JvmName("getCompatibleFoldDevice") get() = isCompatibleFoldDevice()

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // [Section] 折叠 / 平板
    ////////////////////////////////////////////////////////////////////////////////////////////////
    val isFoldable: Boolean by lazy {
        // Computed once; any failure from FoldScreenUtil is logged and treated as not foldable.
        try {
            FoldScreenUtil.INSTANCE.isFoldable()
        } catch (t: Throwable) {
            SDKLog.e("HonorDeviceUtils", "Error of isFoldable: ${t.message}")
            false
        }
    }

    val isTablet: Boolean
        get() {
            val brand = DeviceInfo.instance
            return if (!brand.isHonorBrand()) {
                getIsLargeScreen()
            } else {
                isTabletCached()
            }
        }

    val isTabletDevice: Boolean
        get() = isTablet

    val isFoldableOrTablet: Boolean
        get() = if (isTabletDevice) {
            true
        } else {
            isFoldableFamily
        }

    val isFoldableFamily: Boolean
        get() = isFoldState

    val isFoldState: Boolean
        get() = isFoldable && FoldScreenUtil.INSTANCE.getDisplayMode() == 1

    val magicVersionRaw: String by lazy {
        getMagicProperty("ro.build.version.magic") ?: ""
    }

    private val buildIncrementalVersion: String by lazy(LazyThreadSafetyMode.NONE) {
        getSystemProperty("ro.build.version.incremental") ?: ""
    }

    val magicVersionSuffix: String?
        get() {
            val v = magicVersionRaw
            // Takes the part after the first underscore, so "ab_7.0" gives "7.0"; with no
            // underscore the whole string is used, and "ab_" gives an empty suffix, which
            // magicVersion reads as 0.
            return if (v.contains("_")) v.split("_").getOrNull(1) ?: v else v
        }

    val magicVersion: Int
        get() {
            val s = magicVersionSuffix.orEmpty()
            return if (s.isEmpty()) {
                0
            } else {
                try {
                    // The leading digits are read, so "10.0" gives 10. A non-digit gives 0.
                    s.takeWhile { it.isDigit() }.toInt()
                } catch (t: Exception) {
                    // Reached when there are no leading digits or they overflow Int, since toInt
                    // then throws.
                    SDKLog.e("HonorDeviceUtils", "Error of getMagicVersion: ${t.message}")
                    0
                }
            }
        }

    val isMagicOs: Boolean
        get() {
            // The first read computes and stores the answer; versions 6 and above count, so
            // "ab_5.1" gives false and "ab_7.0" gives true.
            if (magicOsCache == null) {
                magicOsCache = magicVersion >= 6
            }
            return magicOsCache ?: false
        }

    fun getSystemProperty(key: String?, defaultValue: String? = null): String? {
        return try {
            val systemPropertiesClass = getSystemPropertiesClass()
            val cls = ReflectionHelper.loadClass(systemPropertiesClass)
            val method = ReflectionHelper.findMethod(cls, "get", String::class.java, String::class.java)
            val result = method.invoke(cls, key, defaultValue)
            // A null or non-String result, like any reflection failure below, yields defaultValue.
            result as? String ?: defaultValue
        } catch (t: Throwable) {
            SDKLog.e("HonorDeviceUtils", "Error of getSystemProperty: ${t.message}")
            defaultValue
        }
    }

    fun getMagicProperty(key: String?, defaultValue: String? = null): String? {
        val systemPropertiesClass = "android.os.SystemProperties"
        return try {
            val cls = ReflectionHelper.loadClass(systemPropertiesClass)
            val method = ReflectionHelper.findMethod(cls, "get", String::class.java, String::class.java)
            val result = method.invoke(cls, key, defaultValue)
            result as? String ?: defaultValue
        } catch (t: Throwable) {
            SDKLog.e("HonorDeviceUtils", "Error of getSystemPropertyForMagicVersion: ${t.message}")
            defaultValue
        }
    }

    /**
     * The first call triggers the magic property read through isMagicOs.
     */
    fun getSystemPropertiesClass(): String {
        return if (isMagicOs) {
            "com.hihonor.android.os.SystemPropertiesEx"
        } else {
            "android.os.SystemProperties"
        }
    }

    fun isLargeScreen(): Boolean = getIsLargeScreen()

    private fun getIsLargeScreen(): Boolean {
        val configuration: Configuration = AppContextHolder.getAppContext().resources.configuration
        // Masking keeps only the size bits, so LARGE and XLARGE layouts pass; a smallest width of
        // 600dp also passes, so a NORMAL layout at 600dp still counts as large.
        val screenLayout: Int = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val isLargeScreen: Boolean = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val isLarge = isLargeScreen || configuration.smallestScreenWidthDp >= 600
        SDKLog.i(
            "HonorDeviceUtils",

            "out brand phone isLarge $isLargeScreen small width dp ${configuration.smallestScreenWidthDp}"
        )
        return isLarge
    }

    private fun isTabletCached(): Boolean {
        return tabletLazy
    }

    private val tabletLazy: Boolean by lazy {
        // A missing property reads as "" and gives false; any value containing "tablet" gives
        // true.
        getSystemProperty("ro.build.characteristics", "")?.contains("tablet") == true
    }
}
