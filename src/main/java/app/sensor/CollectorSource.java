/*
 * Contract for building a PabloEventRouter from a channel that accepts BaseData values.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public interface CollectorSource {
    PabloEventRouter create(kotlinx.coroutines.channels.SendChannel<? super BaseData> channel);
}
