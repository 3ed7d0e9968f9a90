package app.sensor;

import app.core.UnitResult;

public interface SuspendAction2 {
    /**
     * Suspending action that completes with UnitResult.
     */
    public Object execute(kotlin.coroutines.c_2<? super UnitResult> continuation);
}
