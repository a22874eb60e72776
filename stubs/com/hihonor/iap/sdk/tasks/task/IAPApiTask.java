package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;

/**
 * Stand-in for the vendor billing SDK's billing call (outside code, billing).
 */
public class IAPApiTask<T> extends TaskApiCall<T> {
    public IAPApiTask(Context context, IapMessage message) {
        super(context, message);
    }
}
