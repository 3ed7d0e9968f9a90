/*
 * Supplies a Tuple to callers that hold the source.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple;

public interface TupleSource {
    Tuple getTuple();
}
