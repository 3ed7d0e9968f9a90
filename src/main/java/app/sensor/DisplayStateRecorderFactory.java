/*
 * Injection provider whose get builds a fresh DisplayStateRecorder on every call; Holder keeps one
 * lazily created factory instance.
 */
package app.sensor;

import javax.inject.Provider;

public final class DisplayStateRecorderFactory
implements Provider {

    public static final class Holder {
        public static final DisplayStateRecorderFactory INSTANCE = new DisplayStateRecorderFactory();
    }

    @Override
    public final Object get() {
        return new DisplayStateRecorder();
    }
}
