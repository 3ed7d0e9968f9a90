/*
 * Stateless provider whose get() builds a new ConfigHolder on every call; Holder keeps one shared
 * provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class ConfigHolderFactory implements Provider {

    public static final class Holder {
        public static final ConfigHolderFactory INSTANCE = new ConfigHolderFactory();
    }

    @Override
    public final Object get() {
        return new ConfigHolder();
    }
}
