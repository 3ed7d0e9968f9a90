/*
 * Provider that returns a new Placeholder3 on every get, reachable through Instance.
 */
package app.sensor;

import javax.inject.Provider;

public final class Placeholder3Provider implements Provider {
    public static final class Instance {
        public static final Placeholder3Provider INSTANCE = new Placeholder3Provider();
    }

    @Override
    public Object get() {
        return new Placeholder3();
    }
}
