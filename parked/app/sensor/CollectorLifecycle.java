package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Suspending lifecycle controls for a collector.
 */
public abstract interface CollectorLifecycle {
    Object start(Continuation<? super zk.o> continuation);
    Object stop(Continuation<? super zk.o> continuation);
    Object pause(Continuation<? super zk.o> continuation);
    Object resume(Continuation<? super zk.o> continuation);
}
