/*
 * Does for launchQuickPayWithPrice what OrderPayCallback does for launchQuickPay, with the same
 * report fields. Each failure or success goes to the pay-finish notice through JointSdkDispatcher
 * before the wrapped callback, if non-null, receives it.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pay-by-price callback wrapper; reports pay-finish notices.
 */
public final class PriceOrderPayCallback implements IapClient.QuickPayCallback {
    
    public final IapClient.QuickPayCallback callback;

    public PriceOrderPayCallback(IapClient.QuickPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(@Nullable ApiException exception) {
        // The report is sent before forwarding, so it happens even when the wrapped callback is
        // null or throws.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.instance,
                String.valueOf(exception != null ? Integer.valueOf(exception.errorCode) : null), 
                "", false, "", "", 0L, "");
        if (this.callback != null) {
            this.callback.onFail(exception);
        }
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
        Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
        Intrinsics.checkNotNullParameter(productInfo, "productInfo");
        // Reports "0" as the status with the product info fields and purchase data, then hands
        // both objects to the game unchanged.
        JointSdkDispatcher.dispatchPayFinish(JointSdkDispatcher.instance,
                "0",
                productInfo.getOrderId(),
                productInfo.isSandbox(),
                productInfo.getPrice(),
                productInfo.getPayMoney(),
                productInfo.getPurchaseTime(),
                purchaseResultInfo.getPurchaseProductInfo());
        if (this.callback != null) {
            this.callback.onSuccess(purchaseResultInfo, productInfo);
        }
    }
}
