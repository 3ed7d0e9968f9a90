package app.sensor;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * Suspending stop that completes with Unit.
 */
public interface StopAction {
    public Object stop(Continuation<? super Unit> continuation);
}
