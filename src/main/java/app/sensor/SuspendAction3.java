package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending action that completes with Unit when execute finishes.
 */
public interface SuspendAction3 {
    Object execute(Continuation<? super Unit> continuation);
}
