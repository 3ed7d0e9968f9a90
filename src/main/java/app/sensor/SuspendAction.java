package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * One suspend-style action finished through the continuation.
 */
public interface SuspendAction {
    Object execute(Continuation<? super Unit> continuation);
}
