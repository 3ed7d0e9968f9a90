package app.sensor;

import kotlinx.coroutines.flow.MutableStateFlow;


/**
 * Current sensor state and its flow.
 */
public interface SensorStateProvider {
	SensorState currentState();
	MutableStateFlow getStateFlow();
}
