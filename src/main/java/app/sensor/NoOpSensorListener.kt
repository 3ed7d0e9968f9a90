/*
 * Implements EngineConfig so that isEnabled reports false and every other member does nothing.
 * Initialization, model download notices, remote config and all sensor callbacks are accepted and
 * dropped.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple

/** No-op implementation of the SensorFlow engine callbacks. */
class NoOpSensorListener : EngineConfig {
    /**
     * Always returns false, and it is the only member here that returns a value.
     */
    override fun isEnabled(): Boolean = false
    /**
     * init keeps none of its arguments, so the context, handler, delegate and filter engine holder
     * are not retained after the call.
     */
    override fun init(
        context: Context,
        handler: HandlerSource,
        sensorFlowLogLevel: SensorFlowLogLevel,
        logItFlowLogger: LogItFlowLogger,
        sensorFlowDelegate: SensorFlowDelegate,
        filterEngineHolder: FilterEngineHolder
    ) {}

    override fun onModelDownloadCompleted(paramInt: Int) {}

    override fun setRemoteConfig(config: Map<String, Any>) {}
    /**
     * Unlike the other callbacks, onStateChanged is not an override, so it can be reached only
     * through this class's own type.
     */
    fun onStateChanged(newState: Int) {}
    override fun onUserAcceleration(data: UserAccelerationData) {}
    override fun onAccelerometer(data: AccelerometerData) {}
    override fun onGyroscope(data: GyroscopeData) {}
    override fun onMagnetometer(data: MagnetometerData) {}
    override fun onQuaternion(data: QuaternionData) {}
    override fun onPressure(pressureData: PressureData) {}
    override fun onLocation(data: LocationTuple) {}
    override fun onSensorCollectionChanged(collectors: Set<SensorFlowSensorType>) {}
}
