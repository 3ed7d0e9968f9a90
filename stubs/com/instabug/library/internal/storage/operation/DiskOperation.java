/*
 * Stand-in for the bug-report library's disk operation (not served).
 */
package com.instabug.library.internal.storage.operation;

public interface DiskOperation<T, I> {
    T execute(I input) throws Exception;

    void executeAsync(I input, DiskOperationCallback<T> callback);
}
