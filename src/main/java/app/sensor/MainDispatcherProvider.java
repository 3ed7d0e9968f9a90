/*
 * Dagger factory returning a new CoroutineScope on Dispatchers.IO for each get(); Holder shares
 * one factory.
 */
package app.sensor;

public final class MainDispatcherProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final MainDispatcherProvider instance = new MainDispatcherProvider();
    }

    @Override
    public final Object get() {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
    }
}
