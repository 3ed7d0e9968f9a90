package app.sensor;

/**
 * Supplies the same dispatcher object on every call.
 */
public final class IoDispatcherProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }

    public static final class Holder {
        public static final IoDispatcherProvider INSTANCE = new IoDispatcherProvider();
    }
}
