/*
 * Keeps a pair of exit-triggered geofences around the device's current location registered with
 * the Play Services GeofencingClient while configuration and recording mode call for wakeup, and
 * removes them otherwise. run() merges two flows into one enable flag, and collectLatest cancels
 * any attempt still in progress when that flag changes. Each attempt is retried through the retry
 * policy's backoff. Planting waits on location permissions, takes one location and one geofence
 * configuration, registers both fences under a single broadcast PendingIntent, then records the
 * outcome in SharedPreferences and planState. restoreState reads the stored flag back, while
 * start, stop and triggerReplant only set planState to Planting.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.content.edit

import sensorengine.SdkConfiguration
import app.sensor.StringListProcessor
import app.sensor.BuildMaster
import app.sensor.DispatcherProvider2
import app.sensor.GeofenceConfiguration
import app.sensor.SensorFlowSource
import app.sensor.LogDispatcher
import app.sensor.PendingIntentFlags
import app.sensor.PrefsLock
import app.sensor.SensorSession
import app.sensor.RetryPolicy
import app.sensor.SensorLifecycle
import app.sensor.SensorSettings
import android.location.Location
import app.sensor.WakeupGeofencePlanner
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest

import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupGeofenceReceiver

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

/**
 * Serves both as the wakeup geofence planner, exposing plant state via asFlow, and as a lifecycle
 * component whose start and stop requests mark the fences for replanting.
 */
class WakeupGeofencePlanterImpl(
    private val context: Context,
    private val geofenceClient: GeofencingClient,
    internal val locationManagerWrapper: SensorFlowSource,
    internal val recordingManager: SensorSession,
    private val permissionWatcher: StringListProcessor,
    private val dispatcherProvider: DispatcherProvider2,
    private val sharedPreferences: SharedPreferences,
    internal val settings: SensorSettings,
    private val sdkConfiguration: SdkConfiguration,
    private val retryConfig: RetryPolicy,
    private val buildMaster: BuildMaster,
) : WakeupGeofencePlanner, SensorLifecycle {
    val planRequests = MutableSharedFlow<Location>(replay = 1)
    /**
     * Null until restoreState, a plant, a removal or a replant trigger sets it. Being a StateFlow,
     * it emits a repeated equal value only once.
     */
    val planState = MutableStateFlow<PlantState?>(null)
    /**
     * Dropping nulls means subscribers see nothing until the first real state arrives.
     */
    private val plantedStates: Flow<PlantState> = planState.asStateFlow().filterNotNull()

    override fun asFlow(): Flow<PlantState> = plantedStates

    override suspend fun run() {
        withContext(dispatcherProvider.ioDispatcher) {
            // Enabled only when wakeup_always_foreground is false and wakeup_geofence is not
            // false. Missing or non-boolean keys count as true, so an empty config gives !(true)
            // && true = false.
            val isEnabledByConfig: Flow<Boolean> =
                sdkConfiguration.getConfigUpdates().map { config ->
                    !(config["wakeup_always_foreground"].asBooleanOrNull() ?: true) &&
                            (config["wakeup_geofence"].asBooleanOrNull() ?: true)
                }
            val isRecordingEnabled =
                recordingManager.flow.map { it.stateConfigParams.configuredMode.usesWakeup }

            // distinctUntilChanged keeps repeated equal flags from restarting the work.
            // collectLatest cancels the running attempt, backoff waits included, as soon as the
            // flag flips.
            combine(isEnabledByConfig, isRecordingEnabled) { a, b -> a && b }
                .distinctUntilChanged()
                .collectLatest(::runWithErrorHandling)
        }
    }

    private suspend fun runWithErrorHandling(enabled: Boolean) {
        try {
            // Each retry reruns the whole plant or remove step. Retries continue while
            // delayFor(attempt) returns true, with attempt counting from 0. Once it returns false,
            // the last error reaches the catch below.
            flow { emit(runPlanter(enabled)) }
                .retryWhen { _, attempt -> (retryConfig.delay as ExponentialBackoffDelay).delayFor(attempt) }
                .collect()
        } catch (ex: CancellationException) {
            // Cancellation is logged and not rethrown, so collectLatest simply moves on to the new
            // flag.
            LogDispatcher.logVerbose(
                this.javaClass.simpleName,
                "Geofence planter retries cancelled",
                emptyMap(),
                null
            )
        } catch (ex: Throwable) {
            // Any other error, once retries stop, ends this attempt quietly. State stays as it was
            // until the enable flag changes again.
            LogDispatcher.logInfo(
                this.javaClass.simpleName,
                "Geofence planter gave up",
                emptyMap(),
                ex
            )
            // Don't rethrow.
        }
    }

    /**
     * Both failures and cancellation are rethrown, so retryWhen and the caller see them.
     */
    private suspend fun runPlanter(enabled: Boolean) {
        try {
            if (!enabled) {
                removeGeofence()
            } else {
                // Planting proceeds only after the permission step returns without throwing.
                waitForPermission()
                coroutineScope {
                    // first() takes a single snapshot, so later movement does not shift the fence
                    // until another attempt runs.
                    val sensorState = locationManagerWrapper.observeAll().first()
                    val geofenceConfig = settings.configurationFlow().first()
                    addGeofences(sensorState, geofenceConfig)
                }
            }
        } catch (ex: CancellationException) {
            LogDispatcher.logVerbose(
                this.javaClass.simpleName,
                "Cancelled running the geofence planter",
                emptyMap(),
                null
            )
            throw ex
        } catch (ex: Throwable) {
            LogDispatcher.logWarning(
                this.javaClass.simpleName,
                "Failed running the geofence planter",
                emptyMap(),
                ex
            )
            throw ex
        }
    }

    /**
     * The permission list depends on whether buildMaster reports background-location support.
     * Errors are logged and rethrown to runPlanter.
     */
    private suspend fun waitForPermission() {
        try {
            if (buildMaster.supportsBackgroundLocation()) {
                permissionWatcher.process(
                    listOf(
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            } else {
                permissionWatcher.process(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION))
            }
            LogDispatcher.logVerbose(this.javaClass.simpleName, "got permission", emptyMap(), null)
        } catch (ex: CancellationException) {
            LogDispatcher.logVerbose(
                this.javaClass.simpleName,
                "Geofence planter wait for permission cancelled",
                emptyMap(),
                null
            )
            throw ex
        } catch (ex: Throwable) {
            LogDispatcher.logWarning(this.javaClass.simpleName, "Failed waiting for permission", emptyMap(), ex)
            throw ex
        }
    }

    /**
     * Created once and shared by add and remove, so removeGeofences(pendingIntent) targets the
     * fences added with it. Request code 0 and FLAG_UPDATE_CURRENT make later lookups reuse the
     * same intent. The mutable flag lets the system attach geofence event data.
     */
    private val pendingIntent by lazy {
        val intent = Intent(context, WakeupGeofenceReceiver::class.java)
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.mutableFlag
        PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
    }

    @SuppressLint("MissingPermission")
    internal suspend fun addGeofences(
        sensorState: Location,
        geofenceConfig: GeofenceConfiguration
    ) {
        // Both fences share the same centre. They differ only in radius, responsiveness and
        // request id, taken from the primary or backup fields of the configuration.
        val primaryGeofence = createGeofence(
            sensorState.latitude,
            sensorState.longitude,
            geofenceConfig.circularRadiusMeters,
            geofenceConfig.notificationResponseTimeMs,
            geofenceConfig.requestId
        )
        val backupGeofence = createGeofence(
            sensorState.latitude,
            sensorState.longitude,
            geofenceConfig.backupCircularRadiusMeters,
            geofenceConfig.backupNotificationResponseTimeMs,
            geofenceConfig.backupRequestId
        )
        val geofences = listOf(primaryGeofence, backupGeofence)
        // With INITIAL_TRIGGER_EXIT, an exit event fires at once if the device is already outside
        // a fence when it is added.
        val geofencingRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofences(geofences)
            .build()
        // await() throws if registration fails, so the stored flag and planState change only after
        // success.
        geofenceClient.addGeofences(geofencingRequest, pendingIntent).await()
        // PrefsLock.lock serialises access to the stored planted flag with restoreState and
        // removeGeofence.
        synchronized(PrefsLock.lock) {
            sharedPreferences.edit {
                putBoolean("wakeup_geofence_planted", true)
            }
        }
        planState.value = PlantState.Planted
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "Geofence planted",
            emptyMap(),
            null
        )
    }

    @SuppressLint("VisibleForTests")
    private fun createGeofence(
        latitude: Double,
        longitude: Double,
        radiusMeters: Float,
        notificationResponsivenessMs: Int,
        requestId: String
    ) = Geofence.Builder()
        .setExpirationDuration(Geofence.NEVER_EXPIRE)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
        .setCircularRegion(latitude, longitude, radiusMeters)
        .setNotificationResponsiveness(notificationResponsivenessMs)
        .setRequestId(requestId)
        .build()

    @SuppressLint("MissingPermission")
    internal suspend fun removeGeofence() {
        synchronized(PrefsLock.lock) {
            sharedPreferences.edit {
                putBoolean("wakeup_geofence_planted", false)
            }
        }
        geofenceClient.removeGeofences(pendingIntent).await()
        planState.value = PlantState.NotPlanted
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "Geofence removed",
            emptyMap(),
            null
        )
    }

    /**
     * A stored true restores Planted. Anything else restores Planting rather than NotPlanted, so
     * an unknown state counts as needing a plant.
     */
    internal fun restoreState() {
        val isPlanted = synchronized(PrefsLock.lock) {
            sharedPreferences.getBoolean("wakeup_geofence_planted", false)
        }
        val newValue = if (isPlanted) PlantState.Planted else PlantState.Planting
        planState.value = newValue
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "restored",
            mapOf("status" to newValue.toString()),
            null
        )
    }

    /**
     * Does not register fences directly; it only marks the state as Planting.
     */
    override fun start() {
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "Geofence broken",
            emptyMap(),
            null
        )
        triggerReplant()
    }

    /**
     * Like start, it only marks the state as Planting and removes nothing.
     */
    override fun stop() {
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "Boot completed",
            emptyMap(),
            null
        )
        triggerReplant()
    }

    private fun triggerReplant() {
        LogDispatcher.logVerbose(
            WakeupGeofencePlanterImpl::class.java.simpleName,
            "triggerReplant",
            emptyMap(),
            null
        )
        // This changes only the published state. run() keeps going from its own flag flows and is
        // not restarted here.
        planState.value = PlantState.Planting
    }

}
