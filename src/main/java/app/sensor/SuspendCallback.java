/*
 * Suspend-style contract whose run completes with Unit through the continuation.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendCallback {

  Object run(Continuation<? super Unit> continuation);
}
