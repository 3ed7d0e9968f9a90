/*
 * A processor step that passes sensor readings of known types to an EngineConfig, then hands back
 * the same item so it continues down the pipeline.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.EngineConfig
import app.sensor.SensorFlowConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards each supported sensor data item to the sensor flow wrapper and passes it on unchanged
 */
class SensorFlowProcessor(
    coroutineScope: CoroutineScope,
    private val sensorFlowWrapperProvider: Supplier<EngineConfig>,
) : BaseProcessor<SensorFlowConfiguration>(coroutineScope) {
    /**
     * The provider is called at most once, on the first item that matches a branch below; items of
     * other types never trigger it.
     */
    private val sensorFlowWrapper: EngineConfig by lazy { sensorFlowWrapperProvider.get() }

    /**
     * The state argument is not read here; the result depends only on the data item.
     */
    override suspend fun process(state: SensorFlowConfiguration, data: BaseData): BaseData {
        // Only the first matching branch runs; an item that matches no listed type is passed
        // through without any call.
        when (data) {
            is LocationTuple -> sensorFlowWrapper.onLocation(data)
            is QuaternionData -> sensorFlowWrapper.onQuaternion(data)
            is UserAccelerationData -> sensorFlowWrapper.onUserAcceleration(data)
            is GyroscopeData -> sensorFlowWrapper.onGyroscope(data)
            is MagnetometerData -> sensorFlowWrapper.onMagnetometer(data)
            is PressureData -> sensorFlowWrapper.onPressure(data)
            is AccelerometerData -> sensorFlowWrapper.onAccelerometer(data)
        }
        // Returns the same instance it received, whichever branch ran.
        return data
    }
}
