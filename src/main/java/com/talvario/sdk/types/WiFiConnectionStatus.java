package com.talvario.sdk.types;

import java.util.Objects;

/**
 * The Wi-Fi state, posted when it changes.
 */
public class WiFiConnectionStatus {
    public boolean enabled;
    public String networkId;
    public String accessPointId;
    public boolean connected;

    public WiFiConnectionStatus(boolean enabled, String networkId, String accessPointId, boolean connected) {
        this.enabled = enabled;
        this.networkId = networkId;
        this.accessPointId = accessPointId;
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
        WiFiConnectionStatus that = (WiFiConnectionStatus) o;
        return Objects.equals(enabled, that.enabled)
                && Objects.equals(networkId, that.networkId)
                && Objects.equals(accessPointId, that.accessPointId)
                && Objects.equals(connected, that.connected);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, networkId, accessPointId, connected);
    }

    @Override
    public String toString() {
        return "WiFiConnectionStatus{" + "enabled=" + enabled + ", " + "networkId=" + networkId + ", " + "accessPointId=" + accessPointId + ", " + "connected=" + connected + "}";
    }
}
