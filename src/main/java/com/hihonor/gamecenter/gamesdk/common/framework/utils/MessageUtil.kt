package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2

/**
 * 消息构造和解析
 */
object MessageUtil {
    /**
     * 放置包信息
     *
     * @param bundle  包
     * @param useOpenSDKVersion 使用开放SDK版本
     * @param context 环境
     */
    private fun putPackageInfo(
        bundle: Bundle,
        context: Context,
        useOpenSDKVersion: Boolean = false,
    ) {
        // In open SDK mode the real app version is never sent. The receiver gets version code "0"
        // and an empty version name.
        if (useOpenSDKVersion) {
            bundle.putString("client_version_code", "0")
            bundle.putString("client_version_name", "")
        } else {
            // If the package lookup throws, both version keys are left out of the header and the
            // message is still built.
            runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).run {
                    // versionCode is an Int but is stored as a string, e.g. 1203 becomes "1203".
                    bundle.putString("client_version_code", versionCode.toString())
                    bundle.putString("client_version_name", versionName);
                }
            }
        }
    }


    /**
     * Creates a core message.
     *
     * @param context     - The context.
     * @param messageType - The message type.
     * @param parcelable  - The body object.
     * @return Returns the message after Creates the core.
     */
    fun createCoreMessage(
        context: Context,
        messageType: String, parcelable: Parcelable,
    ): Message2 {
        // A core message carries only the body; its header stays empty.
        val header = Bundle()
        val body = Bundle()
        // "msg_body_data" is the key that both parse functions read back.
        body.putParcelable("msg_body_data", parcelable)
        return Message2(messageType, header, body)


    }

    /**
     * create common sdk header bundle
     *
     * @param context         - context,contains package and version info
     * @param openid
     * @param token
     * @param gameSdkVersionName
     * @param gameSdkVersionCode
     * @param extendedJsonStringData 游戏sdk自定义扩展参数
     * @param activityWindowMode: Sdk activity 窗口模式
     */
    fun createSDKHeaderBundle(
        context: Context,
        openid: String,
        token: String,
        gameSdkVersionName: String,
        gameSdkVersionCode: String,
        welcome_has_finished: Boolean,
        isFirstInit: Boolean,
        hasNotifyFinished: Boolean,
        isGameAuthCanceled: Boolean,
        isGdkUserClickInitSdk: Boolean,
        sessionId: String,
        unionId: String,
        extendedJsonStringData: String,
        activityWindowMode: String,
        useOpenSDKVersion: Boolean = false,
    ): Bundle {

        val head = Bundle()
        // Version info goes in first; none of the keys below depend on it.
        putPackageInfo(head, context, useOpenSDKVersion)
        head.putString("client_package_name", context.packageName)
        head.putString("game_sdk_version_code", gameSdkVersionCode)
        head.putString("game_sdk_version_name", gameSdkVersionName)
        head.putString("game_sdk_token", token)
        head.putString("game_sdk_openid", openid)
        head.putBoolean("welcome_has_finished", welcome_has_finished)
        head.putBoolean("isFirstInit", isFirstInit)
        head.putBoolean("hasNotifyFinished", hasNotifyFinished)
        head.putBoolean("isGameUpdateCanceled", isGameAuthCanceled)
        head.putBoolean("game_sdk_user_click_init", isGdkUserClickInitSdk)
        head.putString("sdk_report_data_session_id", sessionId)
        head.putString("sdk_report_data_union_id", unionId)
        head.putString("extended_data", extendedJsonStringData)
        head.putString("sdk_activity_window_mode", activityWindowMode)
        return head
    }

    /**
     * Creates a sdk message.
     *
     * @param context     - The context.
     * @param messageType - The message type.
     * @param parcelable  - The body object.
     * @return Returns the message after Creates the sdk.
     */
    fun createSDKMessage(
        context: Context,
        messageType: String, parcelable: Parcelable,
        openid: String,
        token: String,
        gameSdkVersionName: String,
        gameSdkVersionCode: String,
        welcome_has_finished: Boolean,
        isFirstInit: Boolean,
        hasNotifyFinished: Boolean,
        isGameAuthCanceled: Boolean,
        isGdkUserClickInitSdk: Boolean,
        sessionId: String,
        unionId: String,
        extendedJsonStringData: String,
        activityWindowMode: String = "0",
        useOpenSDKVersion: Boolean = false,
    ): Message2 {
        val header = createSDKHeaderBundle(
            context,
            openid,
            token,
            gameSdkVersionName,
            gameSdkVersionCode,
            welcome_has_finished,
            isFirstInit,
            hasNotifyFinished,
            isGameAuthCanceled,
            isGdkUserClickInitSdk,
            sessionId,
            unionId,
            extendedJsonStringData,
            activityWindowMode,
            useOpenSDKVersion
        )
        val body = Bundle()
        body.putParcelable("msg_body_data", parcelable)
        return Message2(messageType, header, body)
    }

    /**
     * Parse object from request.
     *
     * @param request - The request.
     * @return Returns the object value after Parse object from request.
     */
    inline fun <reified T> Request.parseRequestBeanFromMessage(): T? {
        // Without the SDK's class loader, unparcelling a custom Parcelable from the bundle can
        // fail to find its class.
        message.body.classLoader = MessageUtil::class.java.classLoader
        val parcelable = message.body.getParcelable<Parcelable>("msg_body_data")
        // Null when the key is absent or the stored value is not a T.
        return parcelable as? T
    }


    // 解析请求头中的数据
    inline fun <reified T> Request.parseRequestHeaderFromMessage(): T? {
        message.body.classLoader = MessageUtil::class.java.classLoader
        val parcelable = message.header.getParcelable<Parcelable>("msg_body_data")
        // Same key as the body but read from the header; null when absent or not a T.
        return parcelable as? T
    }

}
