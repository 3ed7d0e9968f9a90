package com.talvario.sdk.types;

/**
 * A main-thread-only SDK call made from another thread.
 */
public class NotMainThreadException extends CmtRuntimeException {
    public NotMainThreadException() {
        super("Must be called on the main thread");
    }
}
