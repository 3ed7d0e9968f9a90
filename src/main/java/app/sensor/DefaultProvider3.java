package app.sensor;

import javax.inject.Provider;

/**
 * Each get() returns a new NegativeOneLevel; nothing is cached.
 */
public final class DefaultProvider3 implements Provider {
    @Override
    public final Object get() {
        return new NegativeOneLevel();
    }

    public static final class Holder {
        public static final DefaultProvider3 INSTANCE = new DefaultProvider3();
    }
}
