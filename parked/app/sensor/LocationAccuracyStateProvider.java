package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.AccuracyState;

/**
 * Supplies the current location accuracy state on request.
 */
public interface LocationAccuracyStateProvider {
    AccuracyState getAccuracyState();
}
