/*
 * Data access contract for GeofenceData, taking all operations from BaseDao.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;

public interface GeofenceSource2 extends BaseDao<GeofenceData> {
}
