/*
 * Feeds selected sensor readings into a filter engine as a side effect of a data flow.
 * transformFlow wraps the upstream with onEach, so every element still passes downstream
 * unchanged. Along the way, processSafely hands each element to routeToFilter together with the
 * configuration value read at that moment. routeToFilter checks a feature flag and the config,
 * then turns each supported reading type into an event code, a microsecond timestamp and a float
 * array.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CurrentConfigProvider
import app.sensor.FilterEngineConfig
import app.sensor.LogDispatcher
import app.sensor.FilterEngineInterface2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit

/**
 * Processor that forwards sensor data to the filter engine.
 */
internal class FilteringDataProcessor(
    private val filterEngine: FilterEngineInterface2,
    private val currentConfigProvider: CurrentConfigProvider,
    coroutineScope: CoroutineScope,
) : BaseProcessor<FilterEngineConfig?>(coroutineScope) {
    /**
     * The configuration is read for each element, so a change takes effect on the next reading
     * without rebuilding the flow.
     */
    override fun transformFlow(): (Flow<BaseData>) -> Flow<BaseData> = { upstream ->
        upstream.onEach { processSafely(it, configuration.value) }
    }

    override suspend fun process(
        state: FilterEngineConfig?,
        data: BaseData,
    ): BaseData? = error("unused")

    internal suspend fun processSafely(
        data: BaseData,
        config: FilterEngineConfig?,
    ) {
        // Catching here stops one failing reading from ending the whole flow. The failure is
        // logged with the processor and data type names.
        try {
            routeToFilter(data, config)
        } catch (e: Throwable) {
            LogDispatcher.logWarning(FilteringDataProcessor::class.java.simpleName, "Processing failure", hashMapOf(
                "processor" to this.javaClass.simpleName,
                "data_type" to data.javaClass.simpleName,
            ), e)
        }
    }

    private suspend fun routeToFilter(
        data: BaseData?,
        config: FilterEngineConfig?,
    ) {
        // Nothing is pushed unless the provider's flag is on and the passed config exists with
        // rate exactly 1. For example, rate 2 or a null config drops every reading.
        if (!currentConfigProvider.config.javaSideFeSensorCollection || config == null || config.rate != 1) {
            return
        }
        // Timestamps go from nanoseconds to microseconds by truncation, so 1_234_567 ns becomes
        // 1234. Accelerometer and gravity axes are sign-flipped, and pressure is scaled by 0.1
        // (1013.0 becomes 101.3) and padded with two zeros. Quaternions send four values, and
        // unlisted types are ignored.
        when (data) {
            is AccelerometerData -> filterEngine.pushEvent(
                1,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(-data.xAccel, -data.yAccel, -data.zAccel)
            )
            is GyroscopeData -> filterEngine.pushEvent(
                4,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(data.xGyroscope, data.yGyroscope, data.zGyroscope)
            )
            is PressureData -> filterEngine.pushEvent(
                6,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(data.pressure * 0.1f, 0f, 0f)
            )
            is MagnetometerData -> filterEngine.pushEvent(
                14,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(data.xUncalibrated, data.yUncalibrated, data.zUncalibrated)
            )
            is GravityData -> filterEngine.pushEvent(
                9,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(-data.xAccel, -data.yAccel, -data.zAccel)
            )
            is QuaternionData -> filterEngine.pushEvent(
                105,
                TimeUnit.NANOSECONDS.toMicros(data.timestamp),
                floatArrayOf(data.x, data.y, data.z, data.w)
            )
            else -> Unit
        }
    }
}
