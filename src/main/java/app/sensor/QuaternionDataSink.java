/*
 * Data access contract for QuaternionData that combines BaseDao and CleanupDao and adds nothing
 * else.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

public interface QuaternionDataSink
extends BaseDao<QuaternionData>,
CleanupDao {
}
