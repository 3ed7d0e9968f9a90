/*
 * Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not
 * served): holds the fetch interval and timeout the app sets.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;
    final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
        fetchTimeoutInSeconds = builder.fetchTimeout;
    }

    public static class Builder {
        private long minimumFetchInterval = 12 * 60 * 60;
        private long fetchTimeout = 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
