/*
 * Adapts engine sensor callbacks to the SensorFlow interface. Each handler unpacks its model into
 * the primitive arguments SensorFlow takes and forwards them. Timestamps are divided by 1000 into
 * Doubles, absent location accuracies become -1.0, and the accelerometer and user-acceleration
 * axes are negated. init passes the context, unwrapped handler, logger, delegate and filter engine
 * through to SensorFlow.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlow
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

class SensorFlowBridge(sensorFlowImpl: SensorFlowImpl): EngineConfig {
    val sensorFlow: SensorFlow
    init {
        this.sensorFlow = sensorFlowImpl
    }

    /**
     * Forwards the download result with the second argument fixed to false.
     */
    override fun onModelDownloadCompleted(paramInt: Int) =
        sensorFlow.onModelServiceDownloadCompleted(paramInt, false)

    /**
     * Each holder's getter is called once per init, and its result goes straight to SensorFlow.
     */
    override fun init(context: Context,
                      handler: HandlerSource,
                      sensorFlowLogLevel: SensorFlowLogLevel,
                      logItFlowLogger: LogItFlowLogger,
                      sensorFlowDelegate: SensorFlowDelegate,
                      filterEngineHolder: FilterEngineHolder
    )
    = sensorFlow.init(context,handler.getHandler(),sensorFlowLogLevel,logItFlowLogger,sensorFlowDelegate,filterEngineHolder.getFilterEngine())

    override fun onPressure(pressureData: PressureData){
        // For example, a timestamp of 1500 becomes 1.5. Pressure is scaled by 0.1f widened to
        // Double, so 1013.0 becomes roughly 101.3.
        val timestamp = pressureData.timestamp / 1000.0
        val data = pressureData.pressure.toDouble() *  0.1f
        sensorFlow.addPressure(timestamp,data)
    }

    override fun onQuaternion(data: QuaternionData) =
        sensorFlow.addQuaternion(data.timestamp / 1000.0
        , data.w, data.x, data.y, data.z)

    /**
     * Missing vertical, speed and heading accuracies are sent as -1.0. The last argument is the
     * inverse of isGPS, so it is true for any fix that is not GPS.
     */
    override fun onLocation(data: LocationTuple) =
        sensorFlow.addLocation(data.timestamp.toDouble() / 1000,
            data.lat,
            data.lon,
            data.altitude,
            data.speed,
            data.heading,
            data.horizontalAccuracy,
            data.verticalAccuracy ?: -1.0,
            data.speedAccuracy ?: -1.0,
            data.headingAccuracy ?: -1.0,
            !data.isGPS)

    override fun onGyroscope(data: GyroscopeData) =
        sensorFlow.addGyroscope(data.timestamp / 1000.0,
        data.xGyroscope, data.yGyroscope, data.zGyroscope)

    /**
     * Every axis is negated before it is sent, so an x of 9.8 goes out as -9.8. User acceleration
     * below follows the same rule.
     */
    override fun onAccelerometer(data: AccelerometerData) =
        sensorFlow.addAccelerometer(data.timestamp / 1000.0,
        -data.xAccel.toDouble(), -data.yAccel.toDouble(), -data.zAccel.toDouble())

    override fun onMagnetometer(data: MagnetometerData) =
        sensorFlow.addMagnetometer( data.timestamp / 1000.0,
        data.xUncalibrated, data.yUncalibrated, data.zUncalibrated)

    override fun onUserAcceleration(data: UserAccelerationData) =
        sensorFlow.addUserAcceleration(data.timestamp / 1000.0,
        -data.xAccel.toDouble(), -data.yAccel.toDouble(), -data.zAccel.toDouble())

    override fun onSensorCollectionChanged(collectors: Set<SensorFlowSensorType>) =
        sensorFlow.onSensorCollectionChanged(collectors)

    override fun setRemoteConfig(config: Map<String, Any>) {
        // The whole config map is logged through toString and then forwarded unchanged.
        LogDispatcher.instance.logInfo(
            SensorFlowBridge::class.java.simpleName,
            "Setting remote config",
            mapOf("config" to config.toString()),
            null
        )
        sensorFlow.setRemoteConfig(config)
    }

    /**
     * Always reports enabled, whatever the configuration says.
     */
    override fun isEnabled(): Boolean = true
}
