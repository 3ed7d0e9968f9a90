package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Suspending action that completes with Unit when resumed through the continuation.
 */
public interface SuspendAction5 {
    Object run(Continuation<? super Unit> continuation);
}
