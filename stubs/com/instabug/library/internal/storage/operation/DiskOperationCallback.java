/*
 * Stand-in for the bug-report library's DiskOperationCallback (not served).
 */
package com.instabug.library.internal.storage.operation;

public interface DiskOperationCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
