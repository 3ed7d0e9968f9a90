/*
 * Callback that receives a RecordingConfiguration event through onEvent.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration;

public interface EventListener {
    void onEvent(RecordingConfiguration event);
}
