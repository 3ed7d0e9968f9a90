package app.sensor;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Exposes a state flow.
 */
public interface StateFlowProvider {
	MutableStateFlow getStateFlow();
}
