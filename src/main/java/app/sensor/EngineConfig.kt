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

/**
 * The engine's view of SensorFlow: SensorFlowBridge when the library is present, NoOpSensorListener otherwise.
 */
interface EngineConfig {
    fun onModelDownloadCompleted(paramInt: Int)

    fun init(
        context: Context,
        handler: HandlerSource,
        sensorFlowLogLevel: SensorFlowLogLevel,
        logItFlowLogger: LogItFlowLogger,
        sensorFlowDelegate: SensorFlowDelegate,
        filterEngineHolder: FilterEngineHolder
    )

    fun onPressure(pressureData: PressureData)

    fun onQuaternion(data: QuaternionData)

    fun onLocation(data: LocationTuple)

    fun onGyroscope(data: GyroscopeData)

    fun onAccelerometer(data: AccelerometerData)

    fun onMagnetometer(data: MagnetometerData)

    fun onUserAcceleration(data: UserAccelerationData)

    fun onSensorCollectionChanged(collectors: Set<SensorFlowSensorType>)

    fun setRemoteConfig(config: Map<String, Any>)

    fun isEnabled(): Boolean
}
