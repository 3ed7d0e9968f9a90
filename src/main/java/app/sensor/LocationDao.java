/*
 * Binds the generic BaseDao contract to LocationData records and adds no methods.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

public interface LocationDao extends BaseDao<LocationData> {
}
