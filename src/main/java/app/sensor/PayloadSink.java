/*
 * Single-method contract: each send call hands one Payload over.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;

/**
 * Consumes playback payloads.
 */
public interface PayloadSink {
    void send(Payload payload);
}
