/*
 * DAO for EventData that declares nothing beyond what BaseDao provides.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData;

public interface EventDataDao extends BaseDao<EventData> {
}
