package app.sensor;

import app.core.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending task that returns Unit.
 */
public interface SuspendRunnable {
    Object run(Continuation<? super Unit> continuation);
}
