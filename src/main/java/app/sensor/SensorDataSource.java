/*
 * Flows of sensor batches taken since or before a given time, and of state lists chosen by a flag.
 */
package app.sensor;

public interface SensorDataSource {
    kotlinx.coroutines.flow.Flow<SensorBatch> getSamplesSince(long time);

    kotlinx.coroutines.flow.Flow<ListSource> getStatesByFlag(boolean flag);

    kotlinx.coroutines.flow.Flow<SensorBatch> getSamplesBefore(long time);
}
