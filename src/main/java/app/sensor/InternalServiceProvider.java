/*
 * Dagger factory that returns a fresh InternalService on every get call; InstanceHolder keeps one
 * shared factory instance.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.InternalService;

public final class InternalServiceProvider implements dagger.internal.Factory {
    @Override
    public final Object get() {
        return new InternalService();
    }

    public static final class InstanceHolder {
        public static final InternalServiceProvider INSTANCE = new InternalServiceProvider();
    }
}
