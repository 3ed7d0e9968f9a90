package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Suspending task that completes with Unit through the continuation.
 */
public interface SuspendTask2 {
    Object run(Continuation<? super Unit> continuation);
}
