package com.hihonor.iap.sdk.bean;

/**
 * Stand-in for the vendor billing SDK's order request with its own price (outside code, billing).
 */
public class ProductOrderIntentWithPriceReq extends ProductOrderIntentReq {
    private String currency;
    private long price;
    private String productName;
    private String productDesc;

    public String getCurrency() {
        return currency;
    }

    public long getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
