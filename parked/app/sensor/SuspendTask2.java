package app.sensor;

import app.lang.UnitValue;

import kotlin.coroutines.Continuation;

/**
 * Suspending task that completes with UnitValue through the continuation.
 */
public interface SuspendTask2 {
    Object run(Continuation<? super UnitValue> continuation);
}
