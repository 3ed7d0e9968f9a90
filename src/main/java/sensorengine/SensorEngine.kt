package sensorengine

import android.content.Context
import okhttp3.OkHttpClient

/**
 * The sensor engine as the host SDK sees it: initialized once, then switched on and off; its
 * managers can be read only after initialize.
 */
interface SensorEngine {
    val crashManager: CrashManager
    val permissionsManager: PermissionsManager
    val recordingManager: RecordingManager
    val sensorPlayback: SensorPlayback
    val sensorRecorder: SensorRecorder
    val hardBrakeDetector: HardBrakeDetector
    val filterEngineManager: FilterEngineManager
    val tickFileUploadManager: TickFileUploadManager
    val manualStateManager: ManualStateManager

    fun initialize(
        context: Context,
        httpClient: OkHttpClient,
        idProvider: IdProvider,
        logger: Logger,
        sensorEngineConfiguration: SensorEngineConfiguration,
        networkErrorExtractor: NetworkErrorExtractor,
        sdkVersions: SdkVersions,
        sdkConfiguration: SdkConfiguration
    )

    suspend fun enableSensorEngine(enabled: Boolean)
}
