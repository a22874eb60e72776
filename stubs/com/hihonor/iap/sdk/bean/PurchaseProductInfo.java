package com.hihonor.iap.sdk.bean;

/**
 * Stand-in for the vendor billing SDK's purchase (outside code, billing).
 */
public class PurchaseProductInfo {
    private String orderId;
    private Boolean sandbox = Boolean.TRUE;
    private String price = "";
    private String payMoney = "";
    private long purchaseTime;

    public PurchaseProductInfo(String orderId, long purchaseTime) {
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public Boolean isSandbox() {
        return sandbox;
    }

    public String getPrice() {
        return price;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
