package com.talvario.sdk;

/**
 * Thrown by the connection thread's steps once the connection is aborted or closed.
 */
class TagConnectionAbortedException extends Exception {
    TagConnectionAbortedException(String message) {
        super(message);
    }
}
