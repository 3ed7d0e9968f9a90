package app.sensor;

/**
 * Exposes sensor state flows, either unfiltered or tied to one sample.
 */
public interface SensorFlowSource {
    kotlinx.coroutines.flow.d<SensorState> observeAll();

    kotlinx.coroutines.flow.d<SensorState> observeWith(SensorSample measurement);

    kotlinx.coroutines.flow.d<SensorState> observeFor(SensorSample measurement);
}
