package com.talvario.sdk.types;

/**
 * Receives the result of a queued app server request: the reply (post), a reply that signed the
 * user out (deauthorized, before post), or word that the request was queued (enqueued) or dropped
 * because an identical one ran moments ago (skipped).
 */
public interface QueuedNetworkCallback<T> {
    void post(T response);

    default void deauthorized(T response) {
    }

    default void enqueued() {
    }

    default void skipped() {
    }
}
