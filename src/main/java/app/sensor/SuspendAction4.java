/*
 * Contract for a single suspending action that completes with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface SuspendAction4 {
    public Object execute(Continuation<? super Unit> continuation);
}
