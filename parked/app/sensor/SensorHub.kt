package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PlaybackActivityRecognition
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackSensorProvider
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackTriggerSensor
import com.dratetec.mobilesdk.sensorengine.internal.SensorRegistry
import com.dratetec.mobilesdk.sensorengine.internal.SensorSettings

class SensorHub(
    private val playbackSensorProvider: PlaybackSensorProvider,
    private val playbackLocationManager: PlaybackLocationManager,
    private val playbackActivityRecognition: PlaybackActivityRecognition,
    private val playbackTriggerSensor: PlaybackTriggerSensor,
    private val playbackGeofencingClient: PlaybackGeofencingClient,
    private val playbackPhoneWrapper: PlaybackPhoneWrapper,
    private val playbackDisplayWrapper: PlaybackDisplayWrapper,
    private val playbackBluetoothWrapper: PlaybackBluetoothWrapper,
    private val sensorRegistry: SensorRegistry?,
    private val sensorSettings: SensorSettings?,
) : SensorDataSources, Marker3 {
    /**
     * Exposes the playback components under the SensorDataSources names; the mapping is not one to
     * one by name, for example sessionStore returns the bluetooth wrapper.
     */
    override val queue get() = playbackSensorProvider
    override val uploader get() = playbackLocationManager
    override val dataSource get() = playbackActivityRecognition
    override val registry get() = playbackTriggerSensor
    override val tracker get() = playbackGeofencingClient
    override val sink get() = playbackDisplayWrapper
    override val clock get() = playbackPhoneWrapper
    /**
     * Both settings and batchStore may be null, since their constructor arguments are nullable.
     */
    override val settings get() = sensorSettings
    override val sessionStore get() = playbackBluetoothWrapper
    override val batchStore get() = sensorRegistry
}
