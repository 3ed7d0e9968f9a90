/*
 * Declares a source exposing a state flow of boolean values.
 */
package app.sensor;

import kotlinx.coroutines.flow.StateFlow;

public interface StateFlowProvider {
	StateFlow<Boolean> getStateFlow();
}
