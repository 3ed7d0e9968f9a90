/*
 * Single suspending flush operation that completes with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public abstract interface Flusher {
    Object flush(Continuation<? super kotlin.Unit> continuation);
}
