/*
 * Exposes the current RecordingMode, a Flow of RecordingMode values, and a suspending refresh
 * completing with kotlin.Unit.
 */
package app.sensor;


import com.dratetec.mobilesdk.sensorengine.internal.RecordingMode;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface StateSource {
    RecordingMode getSensorState();

    Object refresh(Continuation<? super kotlin.Unit> continuation);

    Flow<RecordingMode> getStateFlow();
}
