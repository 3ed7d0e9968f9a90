package app.sensor;

import app.lang.UnitValue;

import kotlin.coroutines.Continuation;

/**
 * Suspending action that completes with UnitValue when resumed through the continuation.
 */
public interface SuspendAction5 {
    Object run(Continuation<? super UnitValue> continuation);
}
