package com.talvario.sdk.types;

import java.util.Objects;

/**
 * Where a panic alert stands: none, pending its countdown, sending, active (with the alert's id)
 * or complete.
 */
public class PanicAlertStatus {
    public enum State {
        NONE,
        PENDING,
        SENDING,
        ACTIVE,
        COMPLETE
    }

    public final State state;
    public final String phoneAlertId;
    public final boolean isError;
    public final int errorCode;

    public PanicAlertStatus(State state) {
        this(state, null, false, 0);
    }

    public PanicAlertStatus(State state, String phoneAlertId, boolean isError, int errorCode) {
        this.state = state;
        this.phoneAlertId = phoneAlertId;
        this.isError = isError;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PanicAlertStatus)) {
            return false;
        }
        PanicAlertStatus that = (PanicAlertStatus) o;
        return state == that.state && isError == that.isError && errorCode == that.errorCode
                && Objects.equals(phoneAlertId, that.phoneAlertId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, phoneAlertId, isError, errorCode);
    }

    @Override
    public String toString() {
        return "PanicAlertStatus{" + state + ", phoneAlertId=" + phoneAlertId + ", isError=" + isError + ", errorCode=" + errorCode + "}";
    }
}
