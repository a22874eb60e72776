package com.hihonor.gamecenter.fallback.core.language

import android.content.Context
import dravetia.util.UuidProvider

/**
 * The stable random id of this device (generated once, then kept in the app's preferences), under the
 * names its callers use: cookie id, udid for agreement signing, random id of the terminal info.
 */
object ResourceStrings {
    @JvmStatic
    fun getUdid(context: Context): String = UuidProvider.getUuid(context, 0)

    @JvmStatic
    fun getStrings(context: Context): String = getUdid(context)

    @JvmStatic
    fun generateRandomId(context: Context): String = getUdid(context)
}
