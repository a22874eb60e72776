/*
 * Builds a TerminalInfos describing the device and client for outgoing requests. Dark mode,
 * language, manufacturer, model, OS version and cached ids come from device helpers, while
 * channel, version code and version name are fixed values. generateTerminalInfo is the no-argument
 * path into createTerminalInfo.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase

import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.language.ResourceStrings
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo as SystemConfig
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

object SenderDataProviders {
    val TAG: String = SenderDataProviders::class.java.simpleName

    fun generateTerminalInfo(): TerminalInfos? {
        // Always returns a non-null object despite the nullable type, with openid, accessToken and
        // packageName empty and deviceInfo null.
        return createTerminalInfo("", "", "")
    }

    fun createTerminalInfo(
        openId: String,
        accessToken: String,
        packageName: String,
        deviceInfo: String? = null
    ): TerminalInfos {

        //终端信息
        val terminalInfo = TerminalInfos()

        //黑夜模式
        terminalInfo.isDark = SystemConfig.isDarkMode()

        //用户当前登录设备的openid
        terminalInfo.openid = openId

        terminalInfo.accessToken = accessToken

        //随机id：优先使用缓存的udid，为空时重新生成
        val udid = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getUdidCache()
        // The cached udid is reused whenever it is non-empty; only an empty cache makes a fresh id
        // from the app context.
        terminalInfo.randomId = if (udid.isEmpty()) {
            ResourceStrings.generateRandomId(AppContextHolder.getAppContext())
        } else {
            udid
        }
        //应用商场渠道号
        terminalInfo.channelId = "HONOR_01"
        //客户端应用包名
        terminalInfo.packageName = packageName
        //客户端应用版本号
        terminalInfo.apkVersion = 20015301
        //客户端版本名称
        terminalInfo.apkVerName = "2.0.15.301"
        //客户端设备制造商信息
        terminalInfo.hsman = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getManufacturer()
        //客户端设备的型号
        terminalInfo.hstype = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getModel()
        //客户端设备软件版本信息
        terminalInfo.osVer = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getOsVersion()


        //设备信息
        terminalInfo.deviceInfo = deviceInfo

        // aid takes the cached OAID value, while the oaid field itself is sent as an empty string.
        terminalInfo.aid = com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getOaidCache()

        terminalInfo.oaid = ""
        // Only the language lookup is guarded here: if it throws, the message is logged, language
        // is not set, and the object is still returned.
        try {
            //语言code
            terminalInfo.language = SystemConfig.getLanguageTag()
        } catch (e: Throwable) {
            SDKLog.e(TAG, "createTerminalInfo() exception message=${e.message}")
        }
        return terminalInfo
    }

}
