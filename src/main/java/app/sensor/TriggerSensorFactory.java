/*
 * Creates a TriggerSensorSpy from a TypedFlowSource and a PayloadSink.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.TriggerSensorSpy;

public interface TriggerSensorFactory {
    TriggerSensorSpy create(TypedFlowSource sensorDataSource, PayloadSink sessionCollector);
}
