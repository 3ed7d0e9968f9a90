package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PlaybackActivityRecognition
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.TriggerEventSource
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackScreenStateSource
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackAudioStateWrapper

internal class SensorHub(
    private val playbackSensorProvider: SensorEventFlowProvider,
    private val playbackLocationManager: SharedEventFlow,
    private val playbackActivityRecognition: PlaybackActivityRecognition,
    private val playbackTriggerSensor: TriggerEventSource,
    private val playbackGeofencingClient: GeofenceEventSource,
    private val playbackPhoneWrapper: IntegerEventSource,
    private val playbackDisplayWrapper: DisplayEventSource,
    private val playbackBluetoothWrapper: EventFlowSource,
    private val sensorRegistry: PlaybackScreenStateSource?,
    private val sensorSettings: PlaybackAudioStateWrapper?,
) : SensorDataSources, Marker3 {
    /**
     * Exposes the playback components under the SensorDataSources names; the mapping is not one to
     * one by name, for example sessionStore returns the bluetooth wrapper.
     */
    override fun getQueue() = playbackSensorProvider
    override fun getUploader() = playbackLocationManager
    override fun getDataSource() = playbackActivityRecognition
    override fun getRegistry() = playbackTriggerSensor
    override fun getTracker() = playbackGeofencingClient
    override fun getSink() = playbackDisplayWrapper
    override fun getClock() = playbackPhoneWrapper
    /**
     * Both settings and batchStore may be null, since their constructor arguments are nullable.
     */
    override fun getSettings() = sensorSettings
    override fun getSessionStore() = playbackBluetoothWrapper
    override fun getBatchStore() = sensorRegistry

    // The recorded file format is nowhere in the engine, so a stream cannot be played.
    override fun startPlayback(stream: SensorPlaybackStream) =
        throw UnsupportedOperationException("Recorded sensor files cannot be read")

    override suspend fun waitForCompletionAfterRecording(nowNs: Long, firstSampleTimeNs: Long) =
        throw UnsupportedOperationException("Recorded sensor files cannot be read")
}
