package com.hihonor.iap.sdk.bean;

/**
 * Stand-in for the vendor billing SDK's purchase result (outside code, billing): the purchase as JSON.
 */
public class PurchaseResultInfo {
    private final String purchaseProductInfo;

    public PurchaseResultInfo(String purchaseProductInfo) {
        this.purchaseProductInfo = purchaseProductInfo;
    }

    public String getPurchaseProductInfo() {
        return purchaseProductInfo;
    }
}
