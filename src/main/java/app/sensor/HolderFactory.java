/*
 * Dagger factory returning a new ActivityResultMapper per get(); Holder keeps one shared, lazily
 * created factory.
 */
package app.sensor;

public final class HolderFactory implements dagger.internal.Factory {
    public static final class Holder {
        public static final HolderFactory instance = new HolderFactory();
    }

    @Override
    public final Object get() {
        return new ActivityResultMapper();
    }
}
