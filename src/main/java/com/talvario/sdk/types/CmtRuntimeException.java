package com.talvario.sdk.types;

/**
 * An SDK call made in a state or with arguments it does not allow.
 */
public class CmtRuntimeException extends RuntimeException {
    public CmtRuntimeException(String message) {
        super(message);
    }
}
