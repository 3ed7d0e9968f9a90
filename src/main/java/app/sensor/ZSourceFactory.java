/*
 * Stateless provider whose get() returns a new ZSource each time; Holder keeps one shared
 * provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class ZSourceFactory implements Provider {

    public static final class Holder {
        public static final ZSourceFactory INSTANCE = new ZSourceFactory();
    }

    @Override
    public final Object get() {
        return new ZSource();
    }
}
