package com.hihonor.iap.sdk;

import android.os.Bundle;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;
import com.hihonor.iap.sdk.tasks.task.TaskApiCall;

/**
 * Stand-in for the vendor billing SDK's request runner (outside code, billing). Nothing is bought here:
 * the owned-purchase queries answer an empty result, every other request fails with
 * IapPayLauncher.NOT_PAID.
 */
public final class IapTaskDispatcher {
    private static final IapTaskDispatcher INSTANCE = new IapTaskDispatcher();

    private IapTaskDispatcher() {
    }

    public static IapTaskDispatcher getInstance() {
        return INSTANCE;
    }

    public <T> Task<T> submit(TaskApiCall<T> call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        call.setTaskCompletionSource(source);
        String type = call.getRequestBody().getEventType();
        if ("msg_get_owned_purchased".equals(type) || "msg_get_owned_purchase_record".equals(type)) {
            Bundle response = new Bundle();
            response.putSerializable("message_body_data", new OwnedPurchasesResult());
            call.onResponse(call.getContext(), new ApiException(0), response);
        } else {
            call.onResponse(call.getContext(), new ApiException(IapPayLauncher.NOT_PAID, "billing is not available: not paid"), null);
        }
        return source.getTask();
    }
}
