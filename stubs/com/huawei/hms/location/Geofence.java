/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.location, not served): a circular fence and the builder that sets it up.
 */
package com.huawei.hms.location;

public class Geofence {
    private final String uniqueId;

    private Geofence(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static class Builder {
        private String uniqueId;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setValidContinueTime(long millis) {
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setConversions(int conversions) {
            return this;
        }

        public Builder setNotificationInterval(int millis) {
            return this;
        }

        public Geofence build() {
            return new Geofence(uniqueId);
        }
    }
}
