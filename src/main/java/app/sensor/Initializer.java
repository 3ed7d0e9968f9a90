/*
 * Single suspending initialize step, completing with kotlin.Unit through a continuation.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface Initializer {
    Object initialize(Continuation<? super kotlin.Unit> continuation);
}
