/*
 * Binds the generic BaseDao contract to UserAccelerationData records and adds no methods.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

public interface UserAccelerationDao2 extends BaseDao<UserAccelerationData> {
}
