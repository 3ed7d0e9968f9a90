package com.talvario.sdk.types;

/**
 * Receives the result of an SDK call that reads local data.
 */
public interface Callback<T> {
    void post(T result);
}
