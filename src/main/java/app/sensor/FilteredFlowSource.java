/*
 * Exposes a Flow and a suspending awaitNext that completes with Unit.
 */
package app.sensor;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface FilteredFlowSource {
    Flow asFlow();
    Object awaitNext(Continuation<? super Unit> continuation);
}
