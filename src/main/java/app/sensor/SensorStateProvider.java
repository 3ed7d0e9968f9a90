/*
 * Declares access to the current enhanced trip recording state and a mutable state flow of that
 * type.
 */
package app.sensor;

import app.state.EnhancedTripRecordingState;
import kotlinx.coroutines.flow.MutableStateFlow;


public interface SensorStateProvider {
	EnhancedTripRecordingState currentState();
	MutableStateFlow<EnhancedTripRecordingState> getStateFlow();
}
