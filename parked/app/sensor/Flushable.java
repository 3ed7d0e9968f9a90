package app.sensor;

import app.core.Completion;

import kotlin.coroutines.Continuation;

/**
 * Two suspend-style flush operations that finish through a continuation.
 */
public interface Flushable {
    Object flushPending(Continuation<? super Completion> continuation);

    Object flush(Continuation<? super Completion> continuation);
}
