package com.hihonor.iap.sdk.bean;

/**
 * Stand-in for the vendor billing SDK's request bean (outside code, billing); no member is read.
 */
public class OwnedPurchasesReq {
}
