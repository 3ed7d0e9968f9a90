/*
 * Provider that returns a new SimpleComponent on every get, while Instance holds one shared
 * provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class SimpleComponentProvider implements Provider {
    public static final class Instance {
        public static final SimpleComponentProvider INSTANCE = new SimpleComponentProvider();
    }

    @Override
    public Object get() {
        return new SimpleComponent();
    }
}
