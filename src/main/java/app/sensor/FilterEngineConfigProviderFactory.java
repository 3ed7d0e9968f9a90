/*
 * Provider that builds a new FilterEngineConfigProvider on every get, while Instance holds one
 * shared factory.
 */
package app.sensor;

import javax.inject.Provider;

public final class FilterEngineConfigProviderFactory implements Provider {
    public static final class Instance {
        public static final FilterEngineConfigProviderFactory INSTANCE = new FilterEngineConfigProviderFactory();
    }

    @Override
    public Object get() {
        return new FilterEngineConfigProvider();
    }
}
