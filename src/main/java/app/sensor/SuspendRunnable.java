package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending runnable that completes with Unit when run finishes.
 */
public interface SuspendRunnable {
    Object run(Continuation<? super Unit> continuation);
}
