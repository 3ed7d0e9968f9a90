/*
 * Dagger factory that creates a new ListenerHolder on each get(); Holder keeps one shared factory
 * instance.
 */
package app.sensor;

public final class ListenerHolderProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new ListenerHolder();
    }

    public static final class Holder {
        public static final ListenerHolderProvider INSTANCE = new ListenerHolderProvider();
    }
}
