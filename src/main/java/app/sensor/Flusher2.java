/*
 * Single suspending flush operation that completes with kotlin.Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface Flusher2 {
    Object flush(Continuation<? super kotlin.Unit> continuation);
}
