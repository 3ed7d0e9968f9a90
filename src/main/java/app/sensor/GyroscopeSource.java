/*
 * Data access contract for GyroscopeData, taking all operations from BaseDao.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

public interface GyroscopeSource extends BaseDao<GyroscopeData> {
}
