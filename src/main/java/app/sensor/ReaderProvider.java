/*
 * Makes a new SensorDataReader on every get(); SingletonHolder holds one shared provider instance.
 */
package app.sensor;

import javax.inject.Provider;

public final class ReaderProvider implements Provider {
    @Override
    public final Object get() {
        return new SensorDataReader();
    }

    public static final class SingletonHolder {
        public static final ReaderProvider instance = new ReaderProvider();
    }
}
