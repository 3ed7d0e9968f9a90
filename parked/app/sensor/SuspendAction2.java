package app.sensor;

import kotlin.Unit;

public interface SuspendAction2 {
    /**
     * Suspending action that completes with Unit.
     */
    public Object execute(kotlin.coroutines.Continuation<? super Unit> continuation);
}
