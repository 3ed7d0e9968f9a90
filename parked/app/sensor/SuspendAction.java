package app.sensor;

import app.core.Completion;

import kotlin.coroutines.Continuation;

/**
 * One suspend-style action finished through the continuation.
 */
public interface SuspendAction {
    Object execute(Continuation<? super Completion> continuation);
}
