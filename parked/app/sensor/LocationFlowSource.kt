package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationFlowSource(
    private val dataConverter: LocationDataFactory,
    private val locationProvider: SensorFlowSource,
    private val timeProvider: TimeProvider
) : BaseCollector<CollectorConfig>() {

    /**
     * A configuration that is not a LocationConfiguration throws on the cast before the flow
     * starts.
     */
    override fun collectLocations(collectorConfig: CollectorConfig): Flow<SensorState> {
        return locationProvider.observeWith(collectorConfig as LocationConfiguration)
            .map { dataConverter.toSensorData(it) }
            .onStart { emit(dataConverter.initialData(timeProvider.currentTimeMillis())) }
            .catch { }
    }
}
