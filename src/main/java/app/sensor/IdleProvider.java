/*
 * Dagger factory returning the FACTORY value exposed by NanSafeStringSerializer's companion;
 * Holder keeps one shared factory.
 */
package app.sensor;

public final class IdleProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return NanSafeStringSerializer.Companion.getFACTORY();
    }

    public static final class Holder {
        public static final IdleProvider INSTANCE = new IdleProvider();
    }
}
