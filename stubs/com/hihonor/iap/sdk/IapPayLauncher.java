package com.hihonor.iap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.UUID;

/**
 * Stand-in for the vendor billing SDK's pay launcher (outside code, billing). Nothing is paid here: a pay
 * flow fails with NOT_PAID. Only tests may set {@link #paid}; a flow then succeeds with a new order.
 */
public class IapPayLauncher {
    public static final int NOT_PAID = 60000;
    /** Set by tests only. */
    public static boolean paid;

    public IapPayLauncher(Context context) {
    }

    public static Bundle createHeader(Context context) {
        return s_c_306gmc.a(context);
    }

    public static Bundle createPayload(Object request) {
        return s_c_306gmc.a(request);
    }

    public static Bundle toBundle(Context context) {
        return s_c_306gmc.a(context);
    }

    public static Bundle toBundle(Object request) {
        return s_c_306gmc.a(request);
    }

    public void launchPayFlow(Activity activity, String from, Object request, IapClient.QuickPayCallback callback) {
        if (!paid) {
            callback.onFail(new ApiException(NOT_PAID, "billing is not available: not paid"));
            return;
        }
        PurchaseProductInfo info = new PurchaseProductInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
        callback.onSuccess(new PurchaseResultInfo(JsonUtil.toJson(info)), info);
    }
}
