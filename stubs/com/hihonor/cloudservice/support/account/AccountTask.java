package com.hihonor.cloudservice.support.account;

/**
 * Stand-in for the vendor account SDK's task (outside code, a sign-in service): a finished result or
 * failure, handed to the listener that asks for it.
 */
public final class AccountTask<T> {
    private final T result;
    private final Exception failure;

    private AccountTask(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    static <T> AccountTask<T> succeeded(T result) {
        return new AccountTask<>(result, null);
    }

    static <T> AccountTask<T> failed(Exception failure) {
        return new AccountTask<>(null, failure);
    }

    public AccountTask<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public AccountTask<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }
}
