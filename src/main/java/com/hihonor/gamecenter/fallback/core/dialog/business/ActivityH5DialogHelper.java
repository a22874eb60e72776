/*
 * Builds JSON replies for an H5 page in an XWebView that describe the screen orientation, device
 * type and fold state. sendToH5 pushes a success envelope holding that device JSON through callH5
 * under "call_native_to_h5". handleJsRequest parses the page's request. It answers
 * "get_device_info" on AppExecutors' cached pool through sendDeviceInfo. Any other method,
 * unparsable input or thrown exception gets a failure envelope from buildResponse. The success
 * field is "0" for success and "1" for failure, and buildOrientationJson feeds both the push and
 * the request paths.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.res.Configuration;

import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.H5DeviceInfoRspDataBean;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.JsBridgeRspDataBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.hihonor.gamecenter.fallback.core.jsbridge.JsCallback;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.FoldScreenUtil;
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.fallback.core.utils.JsonUtil2;

/**
 * H5弹窗辅助类
 */
public final class ActivityH5DialogHelper {

    /**
     * The helper keeps no instance fields, so its methods can be called in any order and
     * repeatedly with no carried-over state.
     */
    public static final ActivityH5DialogHelperCompanion companion = new ActivityH5DialogHelperCompanion(null);

    /**
     *  获取屏幕方向
     *  @return String orientation字段 ：1 竖屏;2 横屏
     */
    private final String getOrientation(Configuration configuration) {
        // Starts at "1" (portrait), and only orientation 2 (Android's landscape constant) yields
        // "2", so undefined or square orientations also report "1".
        String orientation = "1";
        try {
            if (configuration.orientation == 2) {
                orientation = "2";
            } else {
                orientation = "1";
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", "getOrientation: " + e);
        }
        return orientation;
    }

    /**
     * 向H5发送设备信息
     * @param xWebView H5页面的WebView
     * @param infoJson 请求方法
     * @param configuration 当前配置
     */
    public final void sendToH5(@NotNull XWebView xWebView, @NotNull String infoJson, @NotNull Configuration configuration) {
        Intrinsics.checkNotNullParameter(xWebView, "webView");
        Intrinsics.checkNotNullParameter(infoJson, "requestMethod");
        Intrinsics.checkNotNullParameter(configuration, "config");

        JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
        // infoJson is echoed back as the request method, not sent as payload; the payload is the
        // device JSON built from configuration.
        jsBridgeRspDataBean.setRequestMethod(infoJson);
        jsBridgeRspDataBean.setSuccess("0");
        jsBridgeRspDataBean.setRequestInfoJson(buildOrientationJson(configuration));
        xWebView.callH5("call_native_to_h5", JsonUtil2.INSTANCE.toJson(jsBridgeRspDataBean), null);
    }

    /**
     *  获取折叠屏是否打开
     *  close-合拢 open-打开 notFoldDevice-非折叠屏
     *  @return String
     */
    private final String getFoldOpenType() {
        // Stays "notFoldDevice" when isFoldable is false or a probe throws; for a foldable the two
        // checks exclude each other, so isFoldState true gives "open" and false gives "close".
        String str = "notFoldDevice";
        try {
            HonorDeviceUtils deviceUtils = HonorDeviceUtils.INSTANCE;
            if (deviceUtils.isFoldable() && deviceUtils.isFoldState()) {
                str = "open";
            }
            if (deviceUtils.isFoldable() && !deviceUtils.isFoldState()) {
                str = "close";
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", "getFoldOpenType: " + e);
        }
        return str;
    }

    /**
     * js接口请求
     * @param data js入参
     * @param function 带回调的js接口
     * @param configuration 当前配置
     */
    public final void handleJsRequest(@NotNull String data, @NotNull JsCallback function, @NotNull Configuration configuration) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(configuration, "config");

        try {
            // A null parse result and a parse exception end the same way: a failure envelope with
            // an empty request method.
            JsBridgeRspDataBean jsBridgeRspDataBean = JsonUtil2.INSTANCE.fromJson(data, JsBridgeRspDataBean.class);
            if (jsBridgeRspDataBean == null) {
                function.onResult(buildResponse(""));
            } else {
                if (Intrinsics.areEqual(jsBridgeRspDataBean.getRequestMethod(), "get_device_info")) {
                    // The device info is built on the executor's thread, so onResult for
                    // "get_device_info" is called from that thread rather than the caller's.
                    AppExecutors.INSTANCE.runOnCachedPool(()-> {
                        sendDeviceInfo(this, configuration, function);
                    });
                } else {
                    // Unknown methods are echoed in a failure envelope, e.g. "foo" gives method
                    // "foo", success "1", empty info.
                    function.onResult(buildResponse(jsBridgeRspDataBean.getRequestMethod()));
                }

            }
        } catch (Exception e) {
            function.onResult(buildResponse(""));
        }
    }

    /**
     * Replies with success "0" and the device JSON. buildOrientationJson catches its own errors
     * and returns "", so a failure there still yields success "0" with empty info, and only errors
     * outside it reach the failure reply.
     */
    private static final void sendDeviceInfo(ActivityH5DialogHelper this$0, Configuration config, JsCallback function) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(config, "$config");
        Intrinsics.checkNotNullParameter(function, "$function");

        try {
            JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
            jsBridgeRspDataBean.setRequestMethod("get_device_info");
            jsBridgeRspDataBean.setRequestInfoJson(this$0.buildOrientationJson(config));
            jsBridgeRspDataBean.setSuccess("0");
            function.onResult(JsonUtil2.INSTANCE.toJson(jsBridgeRspDataBean));
        } catch (Exception e) {
            function.onResult(this$0.buildResponse("get_device_info"));
        }
    }

    @NotNull
    public final String buildResponse(@NotNull String requestMethod) {
        Intrinsics.checkNotNullParameter(requestMethod, "requestMethod");
        JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
        jsBridgeRspDataBean.setRequestMethod(requestMethod);
        jsBridgeRspDataBean.setRequestInfoJson("");
        jsBridgeRspDataBean.setSuccess("1");
        return JsonUtil2.INSTANCE.toJson(jsBridgeRspDataBean);
    }

    @NotNull
    public final String buildOrientationJson(@NotNull Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "config");
        try {
            H5DeviceInfoRspDataBean h5DeviceInfoRspDataBean = new H5DeviceInfoRspDataBean();
            h5DeviceInfoRspDataBean.setOrientation(getOrientation(configuration));
            h5DeviceInfoRspDataBean.setDeviceType(getDeviceType());
            h5DeviceInfoRspDataBean.setFoldingScreenFullStatus(getFoldOpenType());
            String json = JsonUtil2.INSTANCE.toJson(h5DeviceInfoRspDataBean);
            SDKLog.INSTANCE.d("ActivityH5DialogHelper", "onGlobalLayout()--orientation: " + json);
            return json;
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", "getOrientationJson: " + e);
            return "";
        }
    }

    /**
     *  获取deviceType设备类型
     *  @return String
     */
    private final String getDeviceType() {
        // Checks run in order and each later match overwrites the earlier one, so a tablet gives
        // "4", then a foldable "3", then a vertical inward fold device "2", else "1"; e.g. a
        // foldable that is also a vertical inward fold gives "3".
        String type = "1";
        try {
            HonorDeviceUtils deviceUtils = HonorDeviceUtils.INSTANCE;
            if (!deviceUtils.isTablet()) {
                deviceUtils.isFoldable();
            }
            if (FoldScreenUtil.INSTANCE.isVerticalInwardFoldDevice()) {
                type = "2";
            }
            if (deviceUtils.isFoldable()) {
                type = "3";
            }
            if (deviceUtils.isTablet()) {
                type = "4";
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", "getDeviceType: " + e);
        }
        return type;
    }

    public static final class ActivityH5DialogHelperCompanion {
        private ActivityH5DialogHelperCompanion() {
        }

        public ActivityH5DialogHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
