package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.GpsState;

/*
 * Exposes a flow of sensor updates.
 */
public interface SensorFlowSource2 {

    /**
     * Returns the flow of sensor updates.
     */
    kotlinx.coroutines.flow.Flow<GpsState> observe();
}
