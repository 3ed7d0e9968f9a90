package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Suspending control calls, each finishing through its continuation.
 */
public interface SuspendTaskRunner {
	Object start(Continuation<? super zk.o> continuation);
	Object stop(Continuation<? super zk.o> continuation);
	Object pause(Continuation<? super zk.o> continuation);
	Object resume(Continuation<? super zk.o> continuation);
}
