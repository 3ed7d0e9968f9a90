package app.sensor;

/**
 * Exposes sensor state flows, either unfiltered or tied to one sample.
 */
public interface SensorFlowSource {
    kotlinx.coroutines.flow.Flow<SensorState> observeAll();

    kotlinx.coroutines.flow.Flow<SensorState> observeWith(SensorSample measurement);

    kotlinx.coroutines.flow.Flow<SensorState> observeFor(SensorSample measurement);
}
