/*
 * Suspending function that completes with Unit through the given continuation.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReadySuspender {
    Object awaitReady(Continuation<? super Unit> continuation);
}
