/*
 * Turns location updates from a SensorFlowSource into a BaseData flow for the collector framework.
 * A start marker is emitted first, then each Location is converted through the
 * LocationDataFactory, and upstream errors end the flow quietly.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import java.util.concurrent.TimeUnit
import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationFlowSource internal constructor(
    private val dataConverter: LocationDataFactory,
    private val locationProvider: SensorFlowSource,
    val timeProvider: TimeProvider2
) : BaseCollector<BaseConfiguration>() {

    public override fun createDataFlow(collectorConfig: BaseConfiguration): Flow<BaseData> {
        // Casts the config to LocationConfiguration, so any other BaseConfiguration subtype throws
        // a ClassCastException when this method runs.
        return locationProvider.observeWith(collectorConfig as LocationConfiguration)
            .map<Location, BaseData> { dataConverter.toLocationData(it, LocationFlowSource::class) }
            .onStart { emit(LocationCollectorStartData(LocationFlowSource::class, timeProvider.epochMillis, TimeUnit.MILLISECONDS.toNanos(timeProvider.elapsedMillis))) }
            .catch { }
    }
}
