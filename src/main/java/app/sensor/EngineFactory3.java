/*
 * Creates a PhoneStateRecorder from a FlowSource5 and a PayloadSink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateRecorder;

public interface EngineFactory3 {
  PhoneStateRecorder create(
    final FlowSource5 phoneSource,
    final PayloadSink payloadSink);
}
