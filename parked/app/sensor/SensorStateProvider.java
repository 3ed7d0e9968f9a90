package app.sensor;

import kotlinx.coroutines.flow.StateFlowImpl;

import sdk.SensorState;

/**
 * Current sensor state and its flow.
 */
public interface SensorStateProvider {
	SensorState getState();
	StateFlowImpl getStateFlow();
}
