/*
 * Injection provider returning a new EventBus on each get, with one lazily held factory in Holder.
 */
package app.sensor;

import javax.inject.Provider;

public final class EventBusFactory
implements Provider {

    public static final class Holder {
        public static final EventBusFactory INSTANCE = new EventBusFactory();
    }

    @Override
    public final Object get() {
        return new EventBus();
    }
}
