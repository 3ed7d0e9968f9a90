/*
 * Builds a GeofenceClientSpy from a geofence source and a payload sink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.GeofenceClientSpy;

public interface SensorFactory {
    GeofenceClientSpy create(GeofenceSource geofenceSource, PayloadSink sink);
}
