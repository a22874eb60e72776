package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor billing SDK's task (outside code, billing): a result or an error that comes
 * later; each listener hears it once it is there.
 */
public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private ApiException error;

    synchronized void complete(T result, ApiException error) {
        if (complete) {
            return;
        }
        complete = true;
        this.result = result;
        this.error = error;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        whenComplete(() -> {
            if (error == null) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
        return this;
    }

    private void whenComplete(Runnable r) {
        if (complete) {
            r.run();
        } else {
            waiting.add(r);
        }
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(ApiException e);
    }
}
