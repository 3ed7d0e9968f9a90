/*
 * Provider that holds no state and hands back the static ConditionalFieldWriter.Factory value on
 * every get().
 */
package app.sensor;

import javax.inject.Provider;

/**
 * Returns the shared ConditionalFieldWriter.Factory, not a new instance.
 */
public final class ConditionalFieldWriterFactory implements Provider {

    public static final class Holder {
        /**
         * One shared provider is enough because the provider itself carries no fields.
         */
        public static final ConditionalFieldWriterFactory INSTANCE = new ConditionalFieldWriterFactory();
    }

    @Override
    public final Object get() {
        return ConditionalFieldWriter.Factory;
    }
}
