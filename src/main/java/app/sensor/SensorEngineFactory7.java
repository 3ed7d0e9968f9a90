/*
 * Creates a PhoneStateRecorder from the two call-time arguments plus a PlaybackSource drawn from
 * the injected provider on each call.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PhoneStateRecorder;

public final class SensorEngineFactory7 implements EngineFactory3 {
    public final javax.inject.Provider provider;

    public SensorEngineFactory7(javax.inject.Provider base) {
        this.provider = base;
    }

    @Override // app.sensor.EngineFactory3
    public PhoneStateRecorder create(FlowSource5 flowSource5, PayloadSink payloadSink) {
        // The raw provider's value is cast to PlaybackSource, so any other type fails here with
        // ClassCastException.
        return new PhoneStateRecorder(flowSource5, payloadSink, (PlaybackSource) this.provider.get());
    }
}
