package app.sensor;

import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Exposes a state flow.
 */
public interface StateFlowProvider {
	StateFlowImpl getStateFlow();
}
