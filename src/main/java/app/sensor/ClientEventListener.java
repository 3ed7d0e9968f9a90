/*
 * BaseDao specialised to ClientEventData records; it adds no operations of its own.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

public interface ClientEventListener extends BaseDao<ClientEventData> {
}
