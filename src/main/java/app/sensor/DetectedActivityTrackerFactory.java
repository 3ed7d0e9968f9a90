/*
 * Stateless provider whose get() returns a new DetectedActivityTracker each time; Holder keeps one
 * shared provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class DetectedActivityTrackerFactory implements Provider {

    public static final class Holder {
        public static final DetectedActivityTrackerFactory INSTANCE = new DetectedActivityTrackerFactory();
    }

    @Override
    public final Object get() {
        return new DetectedActivityTracker();
    }
}
