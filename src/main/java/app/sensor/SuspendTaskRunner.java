/*
 * Declares four suspend-style lifecycle calls, start, stop, pause and resume; each one completes
 * through a continuation with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendTaskRunner {
	Object start(Continuation<? super kotlin.Unit> continuation);
	Object stop(Continuation<? super kotlin.Unit> continuation);
	Object pause(Continuation<? super kotlin.Unit> continuation);
	Object resume(Continuation<? super kotlin.Unit> continuation);
}
