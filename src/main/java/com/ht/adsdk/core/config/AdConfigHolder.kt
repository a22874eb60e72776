package com.ht.adsdk.core.config

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * The ad library's settings. The app's own come from the manifest's meta-data (HT_APP_ID, HT_CHANNEL,
 * HT_UMENG_APP_KEY, HT_SPLASH_SLOT_ID, HT_MAIN_ACTIVITY, HT_API_HOST), the rest from its package and the
 * device. What nothing sets stays null and is left out of the back end's requests.
 */
class AdConfigHolder {
    companion object {
        @JvmField var appId: String? = null
        @JvmField var channel: String = ""
        @JvmField var umengAppKey: String? = null
        @JvmField var mainClassName: String? = null
        @JvmField var apiHost: String = "http://localhost:8080"
        @JvmField var packageName: String? = null
        @JvmField var verName: String? = null
        @JvmField var verCode: Int? = null
        @JvmField var androidId: String? = null
        @JvmField var imei: String? = null
        @JvmField var mac: String? = null
        @JvmField var oaid: String? = null
        @JvmField var city: String? = null
        @JvmField var adChannel: String? = null
        @JvmField var rk: String? = null
        @JvmField var mulUnId: String? = null
        var splashSlotId: String? = null

        /**
         * Reads the meta-data. mainClassName is kept as Activity.getLocalClassName gives it, for the activity
         * tracker; prepare turns it into the full name.
         */
        @JvmStatic
        fun init(application: Application) {
            val meta = metaData(application)
            appId = meta.get("HT_APP_ID")?.toString()
            channel = meta.get("HT_CHANNEL")?.toString() ?: ""
            umengAppKey = meta.get("HT_UMENG_APP_KEY")?.toString()
            splashSlotId = meta.get("HT_SPLASH_SLOT_ID")?.toString()
            apiHost = meta.get("HT_API_HOST")?.toString() ?: apiHost
            mainClassName = meta.getString("HT_MAIN_ACTIVITY")?.removePrefix(application.packageName + ".")
        }

        /**
         * The app's package and version, and mainClassName as the full class name that the launcher starts.
         */
        @JvmStatic
        fun prepare(context: Context) {
            mainClassName = metaData(context).getString("HT_MAIN_ACTIVITY")
            packageName = context.packageName
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            verName = info.versionName
            @Suppress("DEPRECATION")
            verCode = info.versionCode
        }

        /**
         * The device's ids, read once the SDK may init: the Android id, and the IMEI when checkPhoneState is
         * set and the app may read it.
         */
        @SuppressLint("HardwareIds", "MissingPermission")
        @JvmStatic
        fun initConfig(context: Context, checkPhoneState: Boolean) {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (checkPhoneState) {
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                @Suppress("DEPRECATION")
                imei = try { telephony.deviceId } catch (e: SecurityException) { null }
            }
        }

        private fun metaData(context: Context): Bundle =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                ?: Bundle()
    }
}
