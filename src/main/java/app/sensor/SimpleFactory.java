/*
 * Dagger factory returning a new BluetoothDataMapper2 per get(); Holder shares one lazily created
 * factory.
 */
package app.sensor;

public final class SimpleFactory implements dagger.internal.Factory {
    public static final class Holder {
        public static final SimpleFactory instance = new SimpleFactory();
    }

    @Override
    public final Object get() {
        return new app.sensor.BluetoothDataMapper2();
    }
}
