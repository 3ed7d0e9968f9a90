package app.sensor;

/**
 * Supplies the same scope object on every call.
 */
public final class IoDispatcherProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return kotlinx.coroutines.GlobalScope.INSTANCE;
    }

    public static final class Holder {
        public static final IoDispatcherProvider INSTANCE = new IoDispatcherProvider();
    }
}
