/*
 * Builds a collector data flow from the significant-motion sensor. It first emits a start record,
 * then maps each trigger event to rows. Any upstream failure becomes a log entry instead of an
 * error. The failure kind picks the log level and the reason. reportFailure writes the generic
 * failure entry for callers outside the flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.Sensor
import app.sensor.BaseConfiguration
import app.sensor.LogDispatcher
import app.sensor.TimeProvider2
import app.sensor.TriggerEvent2
import app.sensor.TypedFlowSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * Subclasses share one flow built on the significant-motion trigger sensor. Each event becomes
 * the subclass's row through MappingCollector.
 */
abstract class TriggerSensorCollector<CONFIGURATION: BaseConfiguration>(
    val triggerWrapper: TypedFlowSource,
    val timeProvider: TimeProvider2
) : BaseCollector<CONFIGURATION>() {

    /**
     * Every subclass uses this one sensor type, and observeByType is asked for this type only.
     */
    val triggerId: Int = Sensor.TYPE_SIGNIFICANT_MOTION

    public override fun createDataFlow(configuration: CONFIGURATION): Flow<BaseData> {
        // A new MappingCollector is made for each event, wrapping the transform's collector and
        // this instance, so any rows it emits go straight downstream.
        return triggerWrapper.observeByType(triggerId)
            .transform<TriggerEvent2, BaseData> { eventValues ->
                MappingCollector(this, this@TriggerSensorCollector).emit(eventValues)
            }.onStart<BaseData> {
                // This runs before the sensor flow is collected, so the start record, with the
                // subclass type and the current epoch time, comes out first even if observation
                // then fails.
                emit(HardwareSensorCollectorStartData(this@TriggerSensorCollector::class, timeProvider.epochMillis))
            }.catch { throwable ->
                when (throwable) {
                    is SensorUnavailableException -> {
                        // A missing sensor is logged at debug level only. Like the other branches,
                        // this one rethrows nothing, so the flow then completes normally.
                        val parameterMap = hashMapOf("collector" to this@TriggerSensorCollector.javaClass.simpleName)
                        parameterMap["reason"] = "Hardware Sensor is null"
                        LogDispatcher.logDebug(
                            this@TriggerSensorCollector.javaClass.simpleName,
                            "Collector unsupported",
                            parameterMap,
                            throwable
                        )
                    }
                    is ListenerRegistrationException -> {
                        // A failed listener registration is logged as a warning with its own
                        // reason entry.
                        val parameterMap = hashMapOf("collector" to this@TriggerSensorCollector.javaClass.simpleName)
                        parameterMap["reason"] = "Register listener returned false"
                        LogDispatcher.logWarning(
                            this@TriggerSensorCollector.javaClass.simpleName,
                            "Collector unsupported",
                            parameterMap,
                            throwable
                        )
                    }
                    else -> {
                        // Any other throwable gets a warning with no reason entry, the same entry
                        // reportFailure writes.
                        val parameterMap = hashMapOf("collector" to this@TriggerSensorCollector.javaClass.simpleName)
                        LogDispatcher.logWarning(
                            this@TriggerSensorCollector.javaClass.simpleName,
                            "Collector failure",
                            parameterMap,
                            throwable
                        )
                    }
                }
            }
    }

    companion object {
        /**
         * Writes the same warning as the catch block's generic branch, for failures reported from
         * outside this flow.
         */
        fun reportFailure(collector: TriggerSensorCollector<*>, throwable: Throwable) {
            LogDispatcher.logWarning(
                collector.javaClass.simpleName,
                "Collector failure",
                hashMapOf("collector" to collector.javaClass.simpleName),
                throwable
            )
        }
    }
}
