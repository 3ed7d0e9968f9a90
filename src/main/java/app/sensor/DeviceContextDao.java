/*
 * DAO type that fixes BaseDao's entity to DeviceContextData and adds no members of its own.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public interface DeviceContextDao extends BaseDao<DeviceContextData> {}
