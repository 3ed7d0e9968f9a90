package app.sensor;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1;

import kotlin.coroutines.Continuation;

/**
 * Exposes a non-null flow and a suspending wait for its next value.
 */
public interface FilteredFlowSource {
    FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1 asFlow();
    Object awaitNext(Continuation<? super Unit> continuation);
}
