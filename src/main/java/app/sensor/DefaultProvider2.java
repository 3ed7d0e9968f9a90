/*
 * Dagger factory returning a new MetricsFlusher on every get; Holder keeps one shared factory
 * instance.
 */
package app.sensor;

public final class DefaultProvider2 implements dagger.internal.Factory {
    @Override
    public Object get() {
        return new MetricsFlusher();
    }

    public static final class Holder {
        public static final DefaultProvider2 instance = new DefaultProvider2();
    }
}
