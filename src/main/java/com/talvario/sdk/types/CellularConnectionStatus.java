package com.talvario.sdk.types;

import java.util.Objects;

/**
 * The cellular network state, posted when it changes.
 */
public class CellularConnectionStatus {
    public boolean enabled;
    public boolean connected;

    public CellularConnectionStatus(boolean enabled, boolean connected) {
        this.enabled = enabled;
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CellularConnectionStatus that = (CellularConnectionStatus) o;
        return Objects.equals(enabled, that.enabled)
                && Objects.equals(connected, that.connected);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, connected);
    }

    @Override
    public String toString() {
        return "CellularConnectionStatus{" + "enabled=" + enabled + ", " + "connected=" + connected + "}";
    }
}
