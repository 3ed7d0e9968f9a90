/*
 * Dagger factory that hands out a new TimeConverter on every get call; InstanceHolder supplies one
 * shared factory.
 */
package app.sensor;

public final class TimeConverterProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new TimeConverter();
    }

    public static final class InstanceHolder {
        public static final TimeConverterProvider INSTANCE = new TimeConverterProvider();
    }
}
