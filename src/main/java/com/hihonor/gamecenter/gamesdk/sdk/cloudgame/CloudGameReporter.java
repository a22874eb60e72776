/*
 * Builds analytics events for cloud game sessions and passes them to FallbackApiManager.reportData
 * together with the application context. Each report method fills a fresh LinkedHashMap of string
 * fields, and reportEvent then stamps three shared fields onto it and wraps it in an EventBean.
 * The source field is static and is read on every report, so a source set through
 * setCloudGameSource appears only in events sent after that call. Payment pull-up reports parse
 * optional JSON request bodies and copy their fields; a parse failure is logged, and the event is
 * still sent with whatever was gathered.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;

import java.util.LinkedHashMap;

/**
 * Description:  云游戏上报
 */
public final class CloudGameReporter {
    /**
     * Single shared instance; the private constructor below prevents any other instance from being
     * created.
     */
    public static final CloudGameReporter INSTANCE = new CloudGameReporter();
    private static final String tag = "CloudGame_ReportManage";
    /**
     * Static value written by setCloudGameSource and read by reportEvent, so every report sees the
     * most recent value set.
     */
    private static String cloudGameSource = "";

    private CloudGameReporter() {
    }


    /**
     * 设置CloudGameSource
     *
     * @param source cloudGameSource
     */
    public final void setCloudGameSource(String source) {
        // No check is made here, so a null source is later put into event maps as a null value.
        cloudGameSource = source;
    }


    /**
     * 上报数据
     *
     * @param eventId      eventId
     * @param eventMap     eventMap额外上报
     * @param enableCommon enableCommon
     */
    public final void reportEvent(String eventId, LinkedHashMap<String, String> eventMap, boolean enableCommon) {
        // These puts change the caller's map in place and overwrite any entries the caller had
        // under the same three keys; for example, a caller-set "game_type" of "x" is sent as
        // "cloud".
        eventMap.put("game_type", "cloud");
        eventMap.put("cloudgame_source", cloudGameSource);
        eventMap.put("report_source", "sdk_cloud_game");
        // The map and the enableCommon flag travel together in the EventBean, and that bean is the
        // only thing handed to the fallback manager.
        FallbackApiManager.INSTANCE.reportData(AppContextProvider.INSTANCE.getSAppContext(),
                new EventBean(eventId, eventMap, enableCommon));
    }


    /**
     * 上报启动一次
     */
    public final void reportCloudGameStart() {
        // The fresh empty map means a start event carries only the three fields added by
        // reportEvent.
        reportEvent("8812003107", new LinkedHashMap(), true);
    }

    /**
     * 上报错误码
     *
     * @param time_consuming 耗时
     * @param error_code     错误码
     * @param msg            错误原因
     */
    public final void reportTimeAndError(long time_consuming, int error_code, String msg) {
        // Numbers are turned into strings because the event map holds only strings; for example,
        // 1500 ms with code -1 becomes "1500" and "-1".
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("time_consuming", String.valueOf(time_consuming));
        linkedHashMap.put("error_code", String.valueOf(error_code));
        boolean isMsgEmpty = true;
        // TextUtils.isEmpty is true for both null and zero-length text, so in either case the msg
        // key is left out of the event.
        if (TextUtils.isEmpty(msg)) {
            isMsgEmpty = true;
        } else {
            isMsgEmpty = false;
        }
        if (!isMsgEmpty) {
            linkedHashMap.put("msg", msg);
        }
        reportEvent("8812003131", linkedHashMap, true);
    }

    /**
     * 上报Message事件
     *
     * @param message_code 消息码
     * @param businessType 业务类型
     * @param messageId    消息id
     * @param type         上报类型
     */
    public final void reportMessageEvent(int message_code, String businessType, String messageId, String type) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Unlike msg in the other reports, these string arguments are not checked, so a null
        // businessType, messageId or type is stored as a null value.
        linkedHashMap.put("message_code", String.valueOf(message_code));
        linkedHashMap.put("business_type", businessType);
        linkedHashMap.put("message_id", messageId);
        linkedHashMap.put("type", type);
        reportEvent("8812000042", linkedHashMap, true);
    }

    /**
     * 上报错误码
     *
     * @param error_code 错误码
     * @param msg        消息内容
     */
    public final void reportMmsError(int error_code, String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", String.valueOf(error_code));
        boolean isNullOrEmpty = TextUtils.isEmpty(msg);
        if (!isNullOrEmpty) {
            linkedHashMap.put("msg", msg);
        }
        // Adds the version code of the installed package looked up in getDraveTiaVersionCode, or 0
        // when that lookup finds nothing.
        linkedHashMap.put("mms_app_version_code", String.valueOf(getDraveTiaVersionCode(AppContextProvider.INSTANCE.getSAppContext())));
        reportEvent("8812000038", linkedHashMap, true);
    }

    private int getDraveTiaVersionCode(Context context) {
        PackageInfo packageInfo = PackageInstaller.INSTANCE.getPackageInfo(context, "com.hihonor.id");
        // A null result from PackageInstaller, for example when the package is not installed, is
        // reported as version 0 rather than failing.
        if (packageInfo == null) {
            return 0;
        }
        // Returns the int versionCode field of PackageInfo.
        return packageInfo.versionCode;
    }

    /**
     * 上报payment 拉起支付错误码
     *
     * @param errorCode             错误码
     * @param reqJson               成员依次添加productType, productId, bizOrderNo, developerPayload, needSandboxTest
     * @param reqWithPriceJson      成员依次添加productType, productId, currency, price, productName, productDesc, bizOrderNo, developerPayload, needSandboxTest
     */
    public final void reportPaymentPullUp(String errorCode, String reqJson, String reqWithPriceJson) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // errorCode is stored as given, so a null error code becomes a null value in the event.
        linkedHashMap.put("error_code", errorCode);
        Throwable failure = null;
        try {
            // A null or zero-length string skips parsing entirely, so passing null for either JSON
            // argument simply omits its fields.
            boolean isReqEmpty = true;
            if (reqJson != null) {
                if (reqJson.length() != 0) {
                    isReqEmpty = false;
                }
            }
            if (!isReqEmpty) {
                // If parse returns null, the block is skipped; if parse throws, control jumps to
                // the catch below and the second JSON is not examined.
                ProductOrderIntentReq productOrderIntentReq = JsonUtil.INSTANCE.parse(reqJson, ProductOrderIntentReq.class);
                if (productOrderIntentReq != null) {
                    // productType and needSandboxTest are always written once a bean is parsed,
                    // whereas the string fields are written only when they are non-empty.
                    linkedHashMap.put("productType", String.valueOf(productOrderIntentReq.getProductType()));
                    boolean isProductIdEmpty = TextUtils.isEmpty(productOrderIntentReq.getProductId());
                    if (!isProductIdEmpty) {
                        String productId = productOrderIntentReq.getProductId();
                        linkedHashMap.put("productId", productId);
                    }
                    boolean isBizOrderNoEmpty = TextUtils.isEmpty(productOrderIntentReq.getBizOrderNo());
                    if (!isBizOrderNoEmpty) {
                        String bizOrderNo = productOrderIntentReq.getBizOrderNo();
                        linkedHashMap.put("bizOrderNo", bizOrderNo);
                    }
                    if (!TextUtils.isEmpty(productOrderIntentReq.getDeveloperPayload())) {
                        String developerPayload = productOrderIntentReq.getDeveloperPayload();
                        linkedHashMap.put("developerPayload", developerPayload);
                    }
                    linkedHashMap.put("needSandboxTest", String.valueOf(productOrderIntentReq.getNeedSandboxTest()));
                }
            }
            // Both bodies may be given; this second block runs after the first and overwrites
            // their common keys. For example, productId "a" in reqJson and "b" in reqWithPriceJson
            // reports "b", but an empty second productId leaves "a" in place.
            boolean isReqWithPriceEmpty = true;
            if (reqWithPriceJson != null) {
                if (reqWithPriceJson.length() != 0) {
                    isReqWithPriceEmpty = false;
                }
            }
            if (!isReqWithPriceEmpty) {
                ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq =
                        JsonUtil.INSTANCE.parse(reqWithPriceJson, ProductOrderIntentWithPriceReq.class);
                if (productOrderIntentWithPriceReq != null) {
                    linkedHashMap.put("productType", String.valueOf(productOrderIntentWithPriceReq.getProductType()));
                    boolean isProductIdEmpty = TextUtils.isEmpty(productOrderIntentWithPriceReq.getProductId());
                    if (!isProductIdEmpty) {
                        String productId2 = productOrderIntentWithPriceReq.getProductId();
                        linkedHashMap.put("productId", productId2);
                    }
                    boolean isCurrencyEmpty = TextUtils.isEmpty(productOrderIntentWithPriceReq.getCurrency());
                    if (!isCurrencyEmpty) {
                        String currency = productOrderIntentWithPriceReq.getCurrency();
                        linkedHashMap.put("currency", currency);
                    }
                    // Price is written even when unset, as String.valueOf of whatever getPrice
                    // returns.
                    linkedHashMap.put("price", String.valueOf(productOrderIntentWithPriceReq.getPrice()));
                    boolean isProductNameEmpty = TextUtils.isEmpty(productOrderIntentWithPriceReq.getProductName());
                    if (!isProductNameEmpty) {
                        String productName = productOrderIntentWithPriceReq.getProductName();
                        linkedHashMap.put("productName", productName);
                    }
                    boolean isProductDescEmpty = TextUtils.isEmpty(productOrderIntentWithPriceReq.getProductDesc());
                    if (!isProductDescEmpty) {
                        String productDesc = productOrderIntentWithPriceReq.getProductDesc();
                        linkedHashMap.put("productDesc", productDesc);
                    }
                    boolean isBizOrderNoEmpty = TextUtils.isEmpty(productOrderIntentWithPriceReq.getBizOrderNo());
                    if (!isBizOrderNoEmpty) {
                        String bizOrderNo2 = productOrderIntentWithPriceReq.getBizOrderNo();
                        linkedHashMap.put("bizOrderNo", bizOrderNo2);
                    }
                    if (!TextUtils.isEmpty(productOrderIntentWithPriceReq.getDeveloperPayload())) {
                        String developerPayload2 = productOrderIntentWithPriceReq.getDeveloperPayload();
                        linkedHashMap.put("developerPayload", developerPayload2);
                    }
                    linkedHashMap.put("needSandboxTest", String.valueOf(productOrderIntentWithPriceReq.getNeedSandboxTest()));
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps every entry put before the failure, so a throw while
            // handling the second body still reports the first body's fields.
            failure = throwable;
        }
        if (failure != null) {
            // The failure appears only in the SDK log under this class's tag; no error field is
            // added to the event.
            SDKLog.INSTANCE.e(tag, "paymentPullUp-> " + failure);
        }
        // Sent whether or not parsing succeeded, so each call yields exactly one event.
        reportEvent("8812003134", linkedHashMap, true);
    }

    /**
     * 上报payment 支付错误码
     *
     * @param errorCode             错误码
     * @param pay_order_id          支付订单号
     * @param isSuccess             未上报
     * @param price                 订单价格
     * @param payMoney              支付金额
     * @param pay_order_finish_time 支付完成时间
     * @param purchaseProductInfo   购买信息，未上报
     * @param msg                   错误消息
     */
    public final void reportPaymentFinish(
            String errorCode,
            String pay_order_id,
            Boolean isSuccess,
            String price,
            String payMoney,
            long pay_order_finish_time,
            String purchaseProductInfo,
            String msg) {
        // Only the fields put below are sent; isSuccess and purchaseProductInfo are accepted but
        // never added to the map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", errorCode);
        linkedHashMap.put("pay_order_price", price);
        // A null order id is replaced so the pay_order_id key always carries a string, while price
        // and payMoney are stored as given, null included.
        if (pay_order_id == null) {
            pay_order_id = "";
        }
        linkedHashMap.put("pay_order_id", pay_order_id);
        linkedHashMap.put("pay_order_money", payMoney);
        // The finish time is sent as the decimal text of the given long, with no formatting
        // applied.
        linkedHashMap.put("pay_order_finish_time", String.valueOf(pay_order_finish_time));
        if (!TextUtils.isEmpty(msg)) {
            linkedHashMap.put("msg", msg.toString());
        }
        reportEvent("8812003135", linkedHashMap, true);
    }

    /*
     * The default-argument forms the callers use: a set mask bit gives that argument its default
     * (0 for an error code, null otherwise).
     */
    public static void reportTimeAndError(CloudGameReporter reporter, long time_consuming, int error_code, String msg,
                                          int mask, Object marker) {
        // Bit 2 replaces error_code with 0 and bit 4 replaces msg with null, which then omits msg;
        // for example, mask 6 reports (time_consuming, 0, no msg).
        reporter.reportTimeAndError(time_consuming, (mask & 2) != 0 ? 0 : error_code, (mask & 4) != 0 ? null : msg);
    }

    public static void reportPaymentPullUp(CloudGameReporter reporter, String errorCode, String reqJson,
                                           String reqWithPriceJson, int mask, Object marker) {
        // Bit 2 drops reqJson and bit 4 drops reqWithPriceJson; a dropped body is null and so
        // skips its parse block entirely.
        reporter.reportPaymentPullUp(errorCode, (mask & 2) != 0 ? null : reqJson, (mask & 4) != 0 ? null : reqWithPriceJson);
    }

    public static void reportPaymentFinish(CloudGameReporter reporter, String errorCode, String pay_order_id,
                                           Boolean isSuccess, String price, String payMoney, long pay_order_finish_time,
                                           String purchaseProductInfo, String msg, int mask, Object marker) {
        // Only bit 128 is tested; it nulls msg so the msg key is omitted, and every other argument
        // is passed through unchanged whatever the mask.
        reporter.reportPaymentFinish(errorCode, pay_order_id, isSuccess, price, payMoney, pay_order_finish_time,
                purchaseProductInfo, (mask & 128) != 0 ? null : msg);
    }
}
