package com.hihonor.iap.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

/**
 * Stand-in for the vendor billing SDK's client (outside code, billing): the pay flow's callback.
 */
public interface IapClient {

    interface QuickPayCallback {
        void onFail(ApiException exception);

        void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo productInfo);
    }
}
