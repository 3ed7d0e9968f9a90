/*
 * Accelerometer data access that joins BaseDao operations for AccelerometerData with CleanupDao.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

public interface AccelerometerListener extends BaseDao<AccelerometerData>, CleanupDao {
}
