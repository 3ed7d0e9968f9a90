/*
 * Suspending start, stop, pause and resume controls, each taking a Kotlin continuation and
 * finishing with Unit.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public abstract interface CollectorLifecycle {
    Object start(Continuation<? super kotlin.Unit> continuation);
    Object stop(Continuation<? super kotlin.Unit> continuation);
    Object pause(Continuation<? super kotlin.Unit> continuation);
    Object resume(Continuation<? super kotlin.Unit> continuation);
}
