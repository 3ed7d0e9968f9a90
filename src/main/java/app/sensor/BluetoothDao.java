/*
 * Binds the generic BaseDao contract to BluetoothData records and adds no methods.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

public interface BluetoothDao extends BaseDao<BluetoothData> {
}
