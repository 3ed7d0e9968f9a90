/*
 * Builds a SpyingLocationManager from a SensorFlowSource and a PayloadSink.
 */
package app.sensor;

public interface TrackerFactory {
    com.dratetec.mobilesdk.sensorengine.internal.SpyingLocationManager createTracker(SensorFlowSource tracker, PayloadSink payload);
}
