package app.sensor;

import kotlin.Unit;

public interface SuspendAction2 {
    /**
     * Suspending action that completes with Unit.
     */
    public Object run(kotlin.coroutines.Continuation<? super Unit> continuation);
}
