package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple;

/**
 * Supplies the current ConfigTuple.
 */
public interface ConfigTupleProvider {
    ConfigTuple buildConfigTuple();
}
