package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

/**
 * Stand-in for the vendor billing SDK's task source (outside code, billing): completes its task once.
 */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(ApiException error) {
        task.complete(null, error);
    }
}
