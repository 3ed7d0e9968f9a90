/*
 * Offers three Location flows: one that takes no argument and two that take a SensorSample.
 */
package app.sensor;

public interface SensorFlowSource {
    kotlinx.coroutines.flow.Flow<android.location.Location> observeAll();

    kotlinx.coroutines.flow.Flow<android.location.Location> observeWith(SensorSample measurement);

    kotlinx.coroutines.flow.Flow<android.location.Location> observeFor(SensorSample measurement);
}
