package com.hihonor.iap.sdk;

/**
 * Stand-in for the vendor billing SDK's settings (outside code, billing): the app's billing app id and
 * merchant id, which only the billing SDK's own setup would fill; they stay unset.
 */
public final class Iap {
    public static String sAppId;
    public static String sCpId;

    private Iap() {
    }
}
