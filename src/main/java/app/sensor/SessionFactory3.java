/*
 * Builds FilterEngineConfigParams from a RecordingConfiguration plus a map of named parameters.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingConfiguration;

import java.util.Map;

public interface SessionFactory3 {
    FilterEngineConfigParams create(RecordingConfiguration settings, Map<String, ? extends Object> params);
}
