/*
 * Dagger factory building a new FilterConfigFactory on every get(); Holder keeps one shared
 * factory instance.
 */
package app.sensor;

public final class FilterConfigFactoryProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final FilterConfigFactoryProvider INSTANCE = new FilterConfigFactoryProvider();
    }

    @Override
    public final Object get() {
        return new FilterConfigFactory();
    }
}
