package app.sensor;

public interface SensorDataSource {
    /**
     * Emits sample batches recorded from the given time onward.
     */
    kotlinx.coroutines.flow.d<SensorBatch> getSamplesSince(long time);

    kotlinx.coroutines.flow.d<ListSource> getStatesByFlag(boolean flag);

    kotlinx.coroutines.flow.d<SensorBatch> getSamplesBefore(long time);
}
