package com.hihonor.iap.sdk.bean;

/**
 * Stand-in for the vendor billing SDK's order request (outside code, billing).
 */
public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;
    private int needSandboxTest;

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }
}
