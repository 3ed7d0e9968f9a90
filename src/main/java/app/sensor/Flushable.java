package app.sensor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Two suspend-style flush operations that finish through a continuation.
 */
public interface Flushable {
    Object flushPending(Continuation<? super Unit> continuation);

    Object flush(Continuation<? super Unit> continuation);
}
