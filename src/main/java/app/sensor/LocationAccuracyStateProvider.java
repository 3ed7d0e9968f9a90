/*
 * Supplies a LocationAccuracyState through a single no-argument getter.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.LocationAccuracyState;

public interface LocationAccuracyStateProvider {
    LocationAccuracyState getAccuracyState();
}
