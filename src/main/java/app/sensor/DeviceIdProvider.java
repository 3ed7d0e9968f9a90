/*
 * Suspending lookup of a device identifier, resumed through the continuation with a String.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public abstract interface DeviceIdProvider {
    Object getDeviceId(Continuation<? super String> continuation);
}
