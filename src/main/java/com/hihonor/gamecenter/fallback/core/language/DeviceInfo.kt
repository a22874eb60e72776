/*
 * Gathers device, locale, country and display helpers into one singleton that callers use without
 * setup. Country answers come from two sources: the issue country code from GrsApp, which drives
 * isOverseas and getCountryCodeOrDefault, and system properties read by readSystemCountry and
 * normalised by getCountryCode. Density, size and theme helpers read the application context from
 * AppContextHolder unless given a context, so that holder must be set first. The only mutable
 * state is lastCallTime, used by isRapidCall.
 */
package com.hihonor.gamecenter.fallback.core.language

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.hihonor.framework.common.SystemPropUtils
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import android.text.BidiFormatter
import android.text.TextDirectionHeuristics
import java.util.Locale
import java.util.regex.Pattern

object DeviceInfo {
    /**
     * Both fields refer to this same object, so Java callers can write DeviceInfo.instance or
     * DeviceInfo.Companion.
     */
    @JvmField val instance = this
    @JvmField val Companion = this

    private val logTag: String = DeviceInfo::class.java.simpleName
    /**
     * Time in milliseconds of the previous isRapidCall. Because it starts at 0, the first call
     * returns false: the gap since the epoch is far above one second.
     */
    private var lastCallTime = 0L

    fun isHonorBrand(): Boolean {
        val brand = Build.BRAND.uppercase(Locale.ROOT)
        return TextUtils.equals("HONOR", brand) || TextUtils.equals("RONGYAO", brand)
    }

    /**
     * 系统首选语言
     */
    fun getSysPreferredLocale2(): Locale {
        // Before API 24 there is no LocaleList, so the default Locale is used. From API 24 on, the
        // first entry of the user's ordered language list is taken.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Locale.getDefault()
        } else {
            LocaleList.getDefault().get(0)
        }
    }

    /**
     * 系统语言
     */
    fun getLanguageTag(): String {
        // Only Chinese gets a region suffix. zh with TW or HK becomes zh-TW or zh-HK, any other zh
        // region becomes zh-CN, and an empty language also falls back to zh-CN. Other languages
        // return just the language code, e.g. en_US gives en.
        var name = getSysPreferredLocale2().language
        val countrycode = getSysPreferredLocale2().country
        if (TextUtils.equals(name, "zh")) {
            if(TextUtils.equals(countrycode, "TW")){
                name = "zh-TW"
            }else if(TextUtils.equals(countrycode, "HK")){
                name = "zh-HK"
            }else{
                name = "zh-CN"
            }
        }else if(name.isEmpty()){
            name = "zh-CN"
        }
        return name
    }

    /**
     * 获取发行国
     */
    fun getIssueCountry(): String {
        var issueCountry = queryIssueCountryCode()
        return issueCountry
    }

    fun isOverseas(): Boolean = !TextUtils.equals(queryIssueCountryCode(), "CN")

    fun getCountryCodeOrDefault(countryCode: String, isNeedDefaultCountry: Boolean): String {
        // Domestic devices always get CN. Overseas, the caller's code is used only when
        // isNeedDefaultCountry is true and the code is non-empty; otherwise the issue country is
        // queried again.
        return if (isOverseas()) {
            if (isNeedDefaultCountry && !TextUtils.isEmpty(countryCode)) {
                countryCode
            } else {
                queryIssueCountryCode()
            }
        } else {
            "CN"
        }
    }

    fun getCountryCode(): String {
        // UNKNOWN, which readSystemCountry also returns for eu and la, becomes CN, and normal
        // becomes MY. Any two-letter value, such as gb, passes through with its case unchanged.
        var result = readSystemCountry()
        if (TextUtils.equals("UNKNOWN", result)) {
            result = "CN"
        } else if (TextUtils.equals("normal", result)) {
            result = "MY"
        }
        return result
    }

    private fun readSystemCountry(): String {
        var name = "UNKNOWN"
        var country =
            SystemPropUtils.getProperty("get", "msc.sys.country", "android.os.SystemProperties", "UNKNOWN")
        if ("UNKNOWN" == country) {
            country =
                SystemPropUtils.getProperty("get", "ro.hw.country", "android.os.SystemProperties", "UNKNOWN")
        }
        // eu, la and any value whose length is not two leave the result as UNKNOWN. uk is
        // rewritten to gb, and normal is kept as a marker for getCountryCode.
        if (TextUtils.equals("eu", country) || TextUtils.equals("la", country)) {
            // Regional values keep UNKNOWN
        } else if (TextUtils.equals("uk", country)) {
            SDKLog.i(logTag, "special country of UK to map GB.")
            name = "gb"
        } else if (TextUtils.equals("normal", country)) {
            name = country
        } else if (country != null) {
            if (country.length == 2) {
                name = country
            }
        }
        return name
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // A missing package throws NameNotFoundException, which is reported as false. Any
            // other exception reaches the caller.
            AppContextHolder.getAppContext().packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isGameCenterInstalled(): Boolean {
        val packageName = "com.hihonor.gamecenter"
        return isPackageInstalled(packageName)
    }

    fun isAppMarketInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.appmarket")
    }

    fun isDraveTiaInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.id")
    }

    fun isHttpUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        return "http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)
    }

    /**
     * Returns 0 for empty input and for any parse failure, e.g. 1.2, or 3000000000, which
     * overflows Int. parseLongVersion applies the same rule for Long.
     */
    fun parseIntVersion(versionCode: String): Int {
        return if (TextUtils.isEmpty(versionCode)) {
            0
        } else {
            try {
                versionCode.toInt()
            } catch (e: Throwable) {
                0
            }
        }
    }

    fun parseLongVersion(versionCode: String): Long {
        return if (TextUtils.isEmpty(versionCode)) {
            0
        } else {
            try {
                versionCode.toLong()
            } catch (e: Throwable) {
                0
            }
        }
    }

    fun trySetPackage(intent: Intent, packageName: String): Boolean {
        return try {
            intent.setPackage(packageName)
            true
        } catch (t: Throwable) {
            GcipcLogger.error(logTag, "setPackage error: ${t.message}")
            false
        }
    }

    @JvmStatic
    fun isBlank(str: String?): Boolean {
        if (str.isNullOrEmpty()) return true
        var start = 0
        var end = str.length - 1
        var startFound = false
        while (start <= end) {
            val c = str[if (!startFound) start else end]
            val code = c.code
            val isWhitespace = (code <= 0x0020)
            if (!startFound) {
                if (isWhitespace) {
                    start++
                } else {
                    startFound = true
                }
            } else {
                if (isWhitespace) {
                    end--
                } else {
                    break
                }
            }
        }
        val text = str.subSequence(start, end + 1).toString()
        return TextUtils.isEmpty(text)
    }

    fun isNumeric(str: String?): Boolean {
        return if (isBlank(str)) {
            false
        } else {
            // Only the ASCII digits 0 to 9 match, so a sign, a decimal point or surrounding spaces
            // give false. The star would accept empty input, but isBlank has already rejected it.
            Pattern.compile("[0-9]*").matcher(str).matches()
        }
    }

    fun pxToDp(px: Float): Int {
        val appContext = AppContextHolder.getAppContext()
        val density = appContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 100 px at
        // density 3 gives 33.83, so 33 dp. The dp-to-px helpers round the same way: 10 dp at
        // density 2.75 gives 28 px.
        return (px / density + 0.5f).toInt()
    }

    fun dpToPx(dp: Float): Int {
        val appContext = AppContextHolder.getAppContext()
        val density = appContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun intDpToPx(dp: Int): Int {
        val appContext = AppContextHolder.getAppContext()
        val density = appContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun scaleDp(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun formatFileSize(size: Long): String {
        // Uses 1024-based steps. Values above 100 in their unit drop the decimal, e.g. 150 MB, and
        // smaller values keep one, e.g. 1536 bytes gives 1.5 KB. Exactly 1024 bytes fails the
        // strict KB test and prints 1024 B.
        val KB = 1024.toLong()
        val MB = KB * 1024
        val GB = MB * 1024
        return when {
            size >= GB -> String.format("%.1f GB", size.toFloat() / GB)
            size >= MB -> {
                val mbSize = size.toFloat() / MB
                if (mbSize > 100) String.format("%.0f MB", mbSize)
                else String.format("%.1f MB", mbSize)
            }
            size > KB -> {
                val kbSize = size.toFloat() / KB
                if (kbSize > 100) String.format("%.0f KB", kbSize)
                else String.format("%.1f KB", kbSize)
            }
            else -> String.format("%d B", size)
        }
    }

    fun localizeText(context: Context?, text: String?): String? {
        // Returns text unchanged in left-to-right layouts and when it is null or empty. In RTL
        // layouts, unicodeWrap adds directional marks so the text keeps LTR order.
        if (!isRtl(context) || text.isNullOrEmpty()) {
            return text
        }
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.LTR)
    }

    fun isRtl(context: Context?): Boolean {
        val appContext = context ?: AppContextHolder.getAppContext()
        return appContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 判断设备是否处于暗黑模式
     */
    fun isDarkMode(): Boolean {
        val currentNightMode = AppContextHolder.getAppContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_YES
        return currentNightMode != 0
    }

    // True when called again within one second of the previous call
    fun isRapidCall(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val duration = currentTimeMillis - lastCallTime
        val rapid = duration < 1000
        // lastCallTime is updated on every call, so calls kept under 1000 ms apart go on returning
        // true indefinitely.
        lastCallTime = currentTimeMillis
        return rapid
    }

    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    fun applyImmersiveFlags(decorView: View?){
        if (decorView != null) {
            try {
                // Assignment replaces all existing visibility flags with these three. A null view
                // is a no-op, and exceptions are ignored.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } catch (ignored: Exception) {
            }
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        var height = 0
        // An id of 0 means the framework dimen was not found, so the height stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels
    }

    fun queryIssueCountryCode(): String {
        return GrsApp.getInstance().getIssueCountryCode(AppContextHolder.getAppContext())
    }

}
