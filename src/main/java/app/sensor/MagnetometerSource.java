package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

/**
 * Data access for magnetometer records.
 */
public interface MagnetometerSource extends BaseDao<MagnetometerData> {
}
