package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

/**
 * Stand-in for the vendor billing SDK's call (outside code, billing): a request message and the source
 * of its task, which onResponse completes: with the response's "message_body_data" for code 0, else with
 * the error.
 */
public abstract class TaskApiCall<T> {
    private final Context context;
    private final IapMessage requestBody;
    private TaskCompletionSource<T> source;

    protected TaskApiCall(Context context, IapMessage requestBody) {
        this.context = context;
        this.requestBody = requestBody;
    }

    public Context getContext() {
        return context;
    }

    public IapMessage getRequestBody() {
        return requestBody;
    }

    public void setTaskCompletionSource(TaskCompletionSource<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(Context context, ApiException status, Bundle response) {
        if (status.errorCode == 0) {
            source.setResult(response != null ? (T) response.getSerializable("message_body_data") : null);
        } else {
            source.setException(status);
        }
    }
}
