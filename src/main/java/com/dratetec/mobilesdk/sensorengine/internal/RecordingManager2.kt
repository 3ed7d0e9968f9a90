/*
 * Turns a requested mode plus live sensor and standby states into a stream of configured states.
 * The five inputs are combined into mode parameters, which the session factory turns into a
 * session. Only the latest session's state transitions are followed, each paired with the newest
 * pending request and passed to the state configurator. Sharing starts eagerly in the recording
 * scope at construction and replays the last result to late collectors, while the latest result is
 * also cached for synchronous reads. Nothing is emitted until setListener supplies a mode and
 * every other source has produced a value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.FlowSource2
import app.sensor.LogDispatcher
import app.sensor.ModeConfigParams
import app.sensor.NoLoManager
import app.sensor.SensorFlowSource2
import app.sensor.SensorSession
import app.sensor.SensorStateProvider
import app.sensor.SessionFactory4
import app.sensor.StandbyState
import app.sensor.StateConfigParams
import app.sensor.StateConfigurator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class RecordingManager2 (
    private val modeConfigurator: SessionFactory4,
    private val stateConfigurator: StateConfigurator,
    recordingScope: CoroutineScope,
    noLoManager: NoLoManager,
    enhancedTripManager: SensorStateProvider,
    gpsStateWatcher: SensorFlowSource2,
    pabloRequests: FlowSource2,
    standbyProvider: StandbyState
): SensorSession {
    /**
     * Written by the pipeline before the final deduplication, so it holds every configurator
     * result, even one equal to the last; it stays null until the first result arrives.
     */
    private var configuredState: ConfiguredState? = null
    /**
     * Starts null, which the filterNotNull step holds back, so the combined pipeline stays idle
     * until a mode is set.
     */
    private val modeState = MutableStateFlow<RequestedMode?>(null)

    /** Configured state built from the mode, the sensor states and the pending requests; the latest value is replayed. */
    private val stateFlow: SharedFlow<ConfiguredState> = combine(
        modeState.filterNotNull(),
        noLoManager.getNoLoState(),
        enhancedTripManager.getStateFlow(),
        gpsStateWatcher.observe(),
        standbyProvider.standbyFlow,
         { mode, noLo, enhancedTrip, gpsEnabled, inStandby ->
            ModeConfigParams(
                requestedMode = mode,
                noLoState = noLo,
                enhancedTripRecordingState = enhancedTrip,
                gpsState = gpsEnabled,
                isInStandby = inStandby
            )
        }
    )
        .distinctUntilChanged()
        .map { combined -> modeConfigurator.createSession(combined) }
        .distinctUntilChanged()
        .flatMapLatest { configuredMode ->
            configuredMode.stateTransition
                .distinctUntilChanged { old, new -> old.newState == new.newState }
                .map { transition -> transition to configuredMode }
        }
        .combine(pabloRequests.observe()) { (newState, configuredMode), pabloRequest->
            StateConfigParams(
                stateTransition = newState,
                configuredMode = configuredMode,
                pabloRequest = pabloRequest
            )
        }
        .distinctUntilChanged()
        .map { stateConfigParams ->
            stateConfigurator.configure(
                stateConfigParams = stateConfigParams
            )
        }
        .onEach { config ->
            configuredState = config
        }
        .distinctUntilChanged()
        .onEach { config ->
            LogDispatcher.logVerbose(
                this::class.java.simpleName,
                "New ConfiguredState",
                mapOf(
                    "state" to config.toString()
                )
            )
        }
        .shareIn(
            scope = recordingScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    /**
     * Reads the cached field rather than the replay cache, so it returns null before the first
     * configured state exists.
     */
    override fun getSnapshot(): ConfiguredState? = configuredState

    override fun getFlow() = stateFlow

    override fun setListener(mode: RequestedMode) {
        // Assigning a value equal to the current one does not emit, so setting the same mode again
        // triggers no reconfiguration.
        modeState.value = mode
    }
}
