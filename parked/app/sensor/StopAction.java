package app.sensor;

import kotlin.coroutines.Continuation;

import lang.Unit;

/**
 * Suspending stop that completes with Unit.
 */
public interface StopAction {
    public Object stop(Continuation<? super Unit> continuation);
}
