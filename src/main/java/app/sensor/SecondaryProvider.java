/*
 * Provider that returns a fresh DownloadRequestChannel on every get, shared through the lazily
 * initialised InstanceHolder.INSTANCE.
 */
package app.sensor;

import javax.inject.Provider;

public final class SecondaryProvider implements Provider {
    @Override
    public final Object get() {
        return new DownloadRequestChannel();
    }

    public static final class InstanceHolder {
        public static final SecondaryProvider INSTANCE = new SecondaryProvider();
    }
}
