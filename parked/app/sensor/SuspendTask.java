package app.sensor;

import app.core.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending task that runs once.
 */
public interface SuspendTask {
    Object runOnce(Continuation<? super Unit> continuation);
}
