package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Suspending runner that completes with Unit through the continuation.
 */
public interface SuspendTaskRunner2 {
    Object run(Continuation<? super Unit> continuation);
}
