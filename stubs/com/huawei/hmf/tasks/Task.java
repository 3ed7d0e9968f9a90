/*
 * Stand-in for Huawei Mobile Services (com.huawei.hmf.tasks, not served): the result of a request to the services. Without
 * Huawei Mobile Services on the device every request completes at once with the failure.
 */
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final Exception exception;

    private Task(Exception exception) {
        this.exception = exception;
    }

    /** A request the missing services cannot take. */
    public static <TResult> Task<TResult> unavailable() {
        return new Task<>(new IllegalStateException("Huawei Mobile Services are not available"));
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
