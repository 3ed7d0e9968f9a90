package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending task that completes with Unit when runOnce finishes.
 */
public interface SuspendTask {
    Object runOnce(Continuation<? super Unit> continuation);
}
