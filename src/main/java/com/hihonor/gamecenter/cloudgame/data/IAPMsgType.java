/*
 * Names the string message types used by the in-app payment flow, and CloudMessageType takes its
 * 20000-band business types from these fields. Fields declared in an annotation type are
 * implicitly public static final, so they are read as IAPMsgType.NAME without the annotation ever
 * being applied. Companion repeats every value under the same names and exposes one shared
 * instance through COMPANION.
 */
package com.hihonor.gamecenter.cloudgame.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface IAPMsgType {

    //1.发起支付
    @NotNull
    String CREATE_PRODUCT_ORDER_INTENT = "msg_create_product_order_intent";

    @NotNull
    String CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT = "msg_create_product_order_with_price_intent";

    @NotNull
    String CHECK_ENV_READY = "msg_check_env_ready";

    //2.消费该消耗型商品
    @NotNull
    String CONSUME_PRODUCT = "msg_consume_product";

    @NotNull
    String GET_OWNED_PURCHASE_RECORD = "msg_get_owned_purchase_record";

    @NotNull
    String GET_PRODUCT_INFO = "msg_get_product_info";

    @NotNull
    String CANCEL_SUBSCRIPTION_PRODUCT = "msg_cancel_subscription_product";

    @NotNull
    String GET_OWNED_PURCHASED = "msg_get_owned_purchased";

    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Each field here must keep the same text as the matching field above, since both copies are
     * public and either may be read.
     */
    final class Companion {

        @NotNull
        public static final String CANCEL_SUBSCRIPTION_PRODUCT = "msg_cancel_subscription_product";
        @NotNull
        public static final String CHECK_ENV_READY = "msg_check_env_ready";
        @NotNull
        public static final String CONSUME_PRODUCT = "msg_consume_product";
        @NotNull
        public static final String CREATE_PRODUCT_ORDER_INTENT = "msg_create_product_order_intent";
        @NotNull
        public static final String CREATE_PRODUCT_ORDER_WITH_PRICE_INTENT = "msg_create_product_order_with_price_intent";
        @NotNull
        public static final String GET_OWNED_PURCHASED = "msg_get_owned_purchased";
        @NotNull
        public static final String GET_OWNED_PURCHASE_RECORD = "msg_get_owned_purchase_record";
        @NotNull
        public static final String GET_PRODUCT_INFO = "msg_get_product_info";

        /**
         * The private constructor leaves this as the only Companion object.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

    }

}
