/*
 * Pressure data access that joins BaseDao operations for PressureData with CleanupDao.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

public interface PressureListener extends BaseDao<PressureData>, CleanupDao {
}
