package app.sensor;

import app.lang.UnitValue;

import kotlin.coroutines.Continuation;

/**
 * Suspending runner that completes with UnitValue through the continuation.
 */
public interface SuspendTaskRunner2 {
    Object run(Continuation<? super UnitValue> continuation);
}
