/*
 * Dagger factory returning a new TriggerEventMapper per get(); Holder keeps one shared factory
 * instance.
 */
package app.sensor;

public final class TriggerEventMapperProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final TriggerEventMapperProvider INSTANCE = new TriggerEventMapperProvider();
    }

    @Override
    public final Object get() {
        return new TriggerEventMapper();
    }
}
