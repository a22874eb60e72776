package com.hihonor.gamecenter.cloudgame.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import o000OO0O.OooO0o_2;

/**
 * Fields of an annotation type are implicitly public static final, so these are constants that
 * CloudMessageType reads directly.
 */
@Retention(value = RetentionPolicy.RUNTIME)
public @interface IAPMsgType {

    //1.发起支付
    @OooO0o_2
    String CREATE_PRODUCT_ORDER_INTENT = "msg_create_product_order_intent";

    @OooO0o_2
    String CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT = "msg_create_product_order_with_price_intent";

    @OooO0o_2
    String CHECK_ENV_READY = "msg_check_env_ready";

    //2.消费该消耗型商品
    @OooO0o_2
    String CONSUME_PRODUCT = "msg_consume_product";

    @OooO0o_2
    String GET_OWNED_PURCHASE_RECORD = "msg_get_owned_purchase_record";

    @OooO0o_2
    String GET_PRODUCT_INFO = "msg_get_product_info";

    @OooO0o_2
    String CANCEL_SUBSCRIPTION_PRODUCT = "msg_cancel_subscription_product";

    @OooO0o_2
    String GET_OWNED_PURCHASED = "msg_get_owned_purchased";

    @OooO0o_2
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Companion repeats every constant with the same value. Edit both copies together, or reads
     * through COMPANION and through the annotation will give different strings.
     */
    final class Companion {

        @OooO0o_2
        public static final String CANCEL_SUBSCRIPTION_PRODUCT = "msg_cancel_subscription_product";
        @OooO0o_2
        public static final String CHECK_ENV_READY = "msg_check_env_ready";
        @OooO0o_2
        public static final String CONSUME_PRODUCT = "msg_consume_product";
        @OooO0o_2
        public static final String CREATE_PRODUCT_ORDER_INTENT = "msg_create_product_order_intent";
        @OooO0o_2
        public static final String CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT = "msg_create_product_order_with_price_intent";
        @OooO0o_2
        public static final String GET_OWNED_PURCHASED = "msg_get_owned_purchased";
        @OooO0o_2
        public static final String GET_OWNED_PURCHASE_RECORD = "msg_get_owned_purchase_record";
        @OooO0o_2
        public static final String GET_PRODUCT_INFO = "msg_get_product_info";

        /**
         * The only instance, because the constructor is private. COMPANION refers to it.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

    }

}
