/*
 * An exception that carries a delay value beside its message; toString appends it, so message busy
 * with delay 500 prints busy delay=500.
 */
package com.talvario.sdk.cms.types;

public class CmtWaitException extends Exception {

    public static final long serialVersionUID = 4328733L;
    private final long delay;

    public CmtWaitException(String msg, long delay) {
        super(msg);
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        return getMessage() + " delay=" + delay;
    }
}
