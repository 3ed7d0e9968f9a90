/*
 * Dagger factory for DefaultComponent: get builds a new component on each call, and
 * InstanceHolder.INSTANCE shares one factory.
 */
package app.sensor;

import dagger.internal.Factory;

public final class DefaultProvider implements Factory {

    /**
     * Returns a new DefaultComponent.
     */
    @Override
    public final Object get() {
        return new DefaultComponent();
    }

    public static final class InstanceHolder {
        public static final DefaultProvider INSTANCE = new DefaultProvider();
    }
}
