/*
 * Watches a map from collector classes to their states and reports which sensor types are
 * currently started. run collects the state flow on the main dispatcher and smooths it with a
 * one-second debounce and a repeat filter. It passes each surviving map to
 * reportStartedCollectors, which keeps only STARTED entries, maps their classes to
 * SensorFlowSensorType values and hands the set to the EngineConfig from the provider. run
 * suspends until the state flow completes or the caller is cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.AccelerometerCollector
import app.sensor.CollectorRegistryApi
import app.sensor.CollectorSetReporter
import app.sensor.DispatcherProvider2
import app.sensor.EngineConfig
import app.sensor.GyroscopeCollector
import app.sensor.LocationFlowSource2
import app.sensor.MagnetometerSensorSource
import app.sensor.PressureSensorCollector
import app.sensor.NetworkSession
import app.sensor.QuaternionRotationConfiguration
import app.sensor.UserAccelerationCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

internal class CollectorSetReporterImpl(
    private val collectorStateTracker: CollectorRegistryApi,
    sensorFlowWrapperProvider: Supplier<EngineConfig>,
    private val dispatcherProvider: DispatcherProvider2,
) : CollectorSetReporter {

    /**
     * The provider is resolved on the first report, not at construction; later reports reuse that
     * one instance.
     */
    private val sensorFlowWrapper by lazy {
        sensorFlowWrapperProvider.get()
    }

    override suspend fun run() {
        withContext(dispatcherProvider.getMainDispatcher()) {
            // Updates less than 1000 ms apart collapse into the last one. distinctUntilChanged
            // then drops a map equal to the previous one, so identical states are not reported
            // twice.
            collectorStateTracker.collectorStates()
                .debounce(1000)
                .distinctUntilChanged()
                .collect(::reportStartedCollectors)
        }
    }

    private fun reportStartedCollectors(collectors: Map<KClass<*>, CollectorState>) {
        collectors
            .filterValues { it == CollectorState.STARTED }
            .mapNotNull {
                // Classes not listed give null and mapNotNull drops them. If nothing is STARTED,
                // an empty set is still reported.
                when (it.key) {
                    AccelerometerCollector::class -> SensorFlowSensorType.ACCELEROMETER
                    GyroscopeCollector::class -> SensorFlowSensorType.GYROSCOPE
                    LocationFlowSource2::class -> SensorFlowSensorType.LOCATION
                    MagnetometerSensorSource::class -> SensorFlowSensorType.MAGNETOMETER
                    PressureSensorCollector::class -> SensorFlowSensorType.PRESSURE
                    // Both classes yield QUATERNION; toSet merges them, so if both are STARTED the
                    // report holds one QUATERNION entry.
                    NetworkSession::class, QuaternionRotationConfiguration::class -> SensorFlowSensorType.QUATERNION
                    UserAccelerationCollector::class -> SensorFlowSensorType.USER_ACCELERATION
                    else -> null
                }
            }
            .toSet()
            .run { sensorFlowWrapper.onSensorCollectionChanged(this) }
    }
}
