package app.sensor;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes the current sensor state, a suspend refresh, and a flow with null states filtered out.
 */
public interface StateSource {
    SensorState getSensorState();

    Object refresh(Continuation<? super kotlin.Unit> continuation);

    Flow getStateFlow();
}
