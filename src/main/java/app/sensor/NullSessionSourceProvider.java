/*
 * Provider that builds a new NullSessionSource on every get, with a lazily created shared instance
 * in InstanceHolder.
 */
package app.sensor;

import javax.inject.Provider;

public final class NullSessionSourceProvider implements Provider {
    @Override
    public final Object get() {
        return new NullSessionSource();
    }

    public static final class InstanceHolder {
        public static final NullSessionSourceProvider INSTANCE = new NullSessionSourceProvider();
    }
}
