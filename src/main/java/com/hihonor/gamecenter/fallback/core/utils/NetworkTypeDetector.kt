/*
 * Classifies the active connection into a coarse generation, returned either as a number or as a
 * label. queryNetworkType is the single source: it yields 0 when no usable connection exists, the
 * marker WIFI_CODE for Wi-Fi, or the TelephonyManager network type for mobile data. toCategory and
 * toName then map that code through the same grouping of radio types. Failures while querying
 * system services are logged and read as no connection.
 */
package com.hihonor.gamecenter.fallback.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

object NetworkTypeDetector {
    /**
     * Category numbers returned by getNetworkCategory; Wi-Fi is 3, between 3G and 4G, so the
     * values do not rank speed.
     */
    private object NetworkType {
        const val NONE: Int = 0
        const val NETWORK_2G: Int = 1
        const val NETWORK_3G: Int = 2
        const val NETWORK_4G: Int = 4
        const val NETWORK_5G: Int = 5
        const val NETWORK_WIFI: Int = 3
    }

    fun getNetworkCategory(context: Context): Int {
        val code = queryNetworkType(context)
        // Code 0 covers both no connection and a mobile link whose type is NETWORK_TYPE_UNKNOWN,
        // which is also 0; both give category NONE.
        if (code == 0) {
            return 0
        }
        return toCategory(code)
    }

    fun getNetworkName(context: Context): String {
        val code = queryNetworkType(context)
        if (code == 0) {
            // The same zero code gives an empty name, matching what toName returns for any
            // unmatched type.
            return ""
        }
        return toName(code)
    }

    private fun toCategory(code: Int): Int {
        return when {
            // WIFI_CODE is negative, so it cannot collide with any TelephonyManager network type.
            code == WIFI_CODE -> {
                NetworkType.NETWORK_WIFI
            }

            // For example EDGE maps to 1 here, HSPAP to 2 below and LTE to 4.
            code == TelephonyManager.NETWORK_TYPE_GPRS
                    || code == TelephonyManager.NETWORK_TYPE_EDGE
                    || code == TelephonyManager.NETWORK_TYPE_CDMA
                    || code == TelephonyManager.NETWORK_TYPE_1xRTT
                    || code == TelephonyManager.NETWORK_TYPE_IDEN
                    || code == TelephonyManager.NETWORK_TYPE_GSM
            -> NetworkType.NETWORK_2G

            code == TelephonyManager.NETWORK_TYPE_UMTS
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || code == TelephonyManager.NETWORK_TYPE_HSDPA
                    || code == TelephonyManager.NETWORK_TYPE_HSUPA
                    || code == TelephonyManager.NETWORK_TYPE_HSPA
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || code == TelephonyManager.NETWORK_TYPE_EHRPD
                    || code == TelephonyManager.NETWORK_TYPE_HSPAP
                    || code == TelephonyManager.NETWORK_TYPE_TD_SCDMA
            -> NetworkType.NETWORK_3G

            code == TelephonyManager.NETWORK_TYPE_LTE
            -> NetworkType.NETWORK_4G

            // Any type not listed, including ones a newer TelephonyManager may report, falls to
            // NONE even though a connection exists.
            code == TelephonyManager.NETWORK_TYPE_NR
            -> NetworkType.NETWORK_5G

            else -> NetworkType.NONE
        }
    }

    /**
     * Must stay in step with toCategory: the same type groups give "WIFI", "2G", "3G", "4G" and
     * "5G", and unmatched types give "" where the category gives NONE.
     */
    private fun toName(code: Int): String {
        return when {
            code == WIFI_CODE -> {
                "WIFI"
            }

            code == TelephonyManager.NETWORK_TYPE_GPRS
                    || code == TelephonyManager.NETWORK_TYPE_EDGE
                    || code == TelephonyManager.NETWORK_TYPE_CDMA
                    || code == TelephonyManager.NETWORK_TYPE_1xRTT
                    || code == TelephonyManager.NETWORK_TYPE_IDEN
                    || code == TelephonyManager.NETWORK_TYPE_GSM
            -> "2G"

            code == TelephonyManager.NETWORK_TYPE_UMTS
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || code == TelephonyManager.NETWORK_TYPE_HSDPA
                    || code == TelephonyManager.NETWORK_TYPE_HSUPA
                    || code == TelephonyManager.NETWORK_TYPE_HSPA
                    || code == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || code == TelephonyManager.NETWORK_TYPE_EHRPD
                    || code == TelephonyManager.NETWORK_TYPE_HSPAP
                    || code == TelephonyManager.NETWORK_TYPE_TD_SCDMA
            -> "3G"

            code == TelephonyManager.NETWORK_TYPE_LTE
            -> "4G"

            code == TelephonyManager.NETWORK_TYPE_NR
            -> "5G"

            else -> ""
        }
    }

    /**
     * With the lint check suppressed, a denied permission surfaces at run time as an exception,
     * which the catch blocks turn into NONE.
     */
    @SuppressLint("MissingPermission")
    private fun queryNetworkType(context: Context): Int {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A network that is present but not yet connected returns NONE just like a missing
            // one.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable || !activeNetworkInfo.isConnected) {
                return NetworkType.NONE
            }
            // Connection types other than Wi-Fi and mobile, such as Ethernet, leave the when and
            // reach NONE at the end.
            when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    return WIFI_CODE
                }

                ConnectivityManager.TYPE_MOBILE -> {
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        return telephonyManager.networkType
                    } catch (t: Throwable) {
                        // A failure reading the telephony type is logged here and falls through to
                        // NONE without reaching the outer catch.
                        SDKLog.e("getNetworkType Throwable :" + t.message)
                    }
                }
            }
        } catch (e: Exception) {
            SDKLog.e("getNetworkType Exception :" + e.message)
        }
        return NetworkType.NONE
    }

    // Marker code returned by queryNetworkType for a Wi-Fi connection
    private const val WIFI_CODE = -101
}
