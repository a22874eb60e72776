/*
 * Gives each cloud game message a numeric code and a business type string. A request and its
 * response share the business type, and the response code is one above the request code (10000 and
 * 10001 both map to "server_init"). Codes fall in bands: the 10000s carry plain business strings,
 * the 20000s take theirs from the IAPMsgType payment constants, and the 30000s carry the first
 * frame notice. Both values are fixed at construction and read back through the two getters.
 */
package com.hihonor.gamecenter.cloudgame.data;

import org.jetbrains.annotations.NotNull;

/**
 * 定义消息类型。
 *
 */
public enum CloudMessageType {

    /**
     * The business type alone cannot tell a request from its response, because the pair shares it;
     * only the code does, so each new pair needs two distinct codes.
     */
    GCSDK_INIT_REQUEST(10000,
            "server_init"),

    GCSDK_INIT_RESPONSE(10001,
            "server_init"),

    GCSDK_REPORT_DATA_REQUEST(10010,
            "server_report_game_info"),

    GCSDK_REPORT_DATA_RESPONSE(
            10011,
            "server_report_game_info"),

    GCSDK_JUMP_TO_COMMUNITY_REQUEST(10020,
            "server_jump_community"),

    GCSDK_JUMP_TO_COMMUNITY_RESPONSE(10021,
            "server_jump_community"),

    /**
     * These pairs reuse IAPMsgType string fields, which are compile-time constants and so are
     * copied into this enum when it is compiled.
     */
    GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST(20000,
            IAPMsgType.CREATE_PRODUCT_ORDER_INTENT),

    GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE(20001,
            IAPMsgType.CREATE_PRODUCT_ORDER_INTENT),

    GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST(20010,
            IAPMsgType.CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT),

    GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE(20011,
            IAPMsgType.CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT),

    GCSDK_IAP_CONSUME_PRODUCT_REQUEST(20020,
            IAPMsgType.CONSUME_PRODUCT),

    GCSDK_IAP_CONSUME_PRODUCT_RESPONSE(20021,
            IAPMsgType.CONSUME_PRODUCT),

    GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST(20030,
            IAPMsgType.GET_OWNED_PURCHASE_RECORD),

    GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE(20031,
            IAPMsgType.GET_OWNED_PURCHASE_RECORD),

    GCSDK_IAP_GET_PRODUCT_INFO_REQUEST(20040,
            IAPMsgType.GET_PRODUCT_INFO),

    GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE(20041,
            IAPMsgType.GET_PRODUCT_INFO),

    GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST(
            20050,
            IAPMsgType.CANCEL_SUBSCRIPTION_PRODUCT),

    GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE(
            20051,
            IAPMsgType.CANCEL_SUBSCRIPTION_PRODUCT),

    GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST(
            20060,
            IAPMsgType.GET_OWNED_PURCHASED),

    GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE(
            20061,
            IAPMsgType.GET_OWNED_PURCHASED),

    /**
     * 画面首次出画通知
     */
    GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST(30000, "message_status_first_frame_arrival"),

    GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE(30001, "message_status_first_frame_arrival");

    @NotNull
    private final String businessType;

    private final int code;

    CloudMessageType(int code, String businessType) {
        this.code = code;
        this.businessType = businessType;
    }

    /**
     * 功能描述：获取businessType
     *
     * @return 返回值：返回结果
     */
    @NotNull
    public String getBusinessType() {
        return businessType;
    }

    /**
     * 功能描述：获取code
     *
     * @return 返回值：返回结果
     */
    public int getCode() {
        return code;
    }
}
