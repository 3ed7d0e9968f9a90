/*
 * Suspend-style contract whose execute returns Unit through the continuation or a suspend marker.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask3 {

    Object execute(
            Continuation<? super Unit> continuation);
}
