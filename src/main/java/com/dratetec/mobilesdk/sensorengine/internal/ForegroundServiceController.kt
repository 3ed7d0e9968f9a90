/*
 * Turns four live signals into a decision about the foreground service: a configuration flag, the
 * foreground state of the recording session, whether the geofence planner is planting, and whether
 * the wakeup manager reports a count above zero. execute combines them into one ForegroundAction,
 * drops repeats, holds Stop back and hands each action to updateForegroundService. That method
 * logs the action and drives the RecordingControl. The permission watcher runs before collection
 * begins, and Stop is sent once the collection ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensorengine.SdkConfiguration
import app.sensor.ConfiguredState
import app.sensor.RecordingControl
import app.sensor.SuspendCallback
import app.sensor.LogDispatcher
import app.sensor.SensorSession
import app.sensor.SuspendTask3
import app.sensor.WakeupGeofencePlanner
import app.sensor.WakeupManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.dratetec.mobilesdk.sensorengine.internal.util.asBooleanOrNull

class ForegroundServiceController(
    private val sdkConfiguration: SdkConfiguration,
    private val recordingManager: SensorSession,
    private val wakeupGeofencePlanter: WakeupGeofencePlanner,
    private val serviceManager: RecordingControl,
    private val wakeupManager: WakeupManager,
    private val locationPermissionWatcher: SuspendCallback,
) : SuspendTask3 {

    /**
     * Suspends for as long as the action chain is collected. onCompletion sends Stop when it ends,
     * whether normally, by error or by cancellation.
     */
    override suspend fun execute() {
        val foregroundConfigFlow = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                sdkConfiguration.getConfigUpdates().collect(object : FlowCollector<Map<String, Any?>> {
                    override suspend fun emit(value: Map<String, Any?>) {
                        // If the key is absent, or asBooleanOrNull yields null, the value defaults
                        // to true, so the combined result is never Stop.
                        collector.emit(value["wakeup_always_foreground"].asBooleanOrNull() ?: true)
                    }
                })
            }
        }

        val recordingFlow = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                recordingManager.flow.collect(object : FlowCollector<ConfiguredState> {
                    override suspend fun emit(value: ConfiguredState) {
                        collector.emit(value.isForeground)
                    }
                })
            }
        }

        // combine produces nothing until every source has emitted once. Seeding false lets actions
        // flow before the planner reports its first state.
        val planningFlow = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                (wakeupGeofencePlanter.asFlow() as Flow<PlantState>).collect(object : FlowCollector<PlantState> {
                    override suspend fun emit(value: PlantState) {
                        // Only the Planting state counts as planting; every other state maps to
                        // false.
                        collector.emit(value == PlantState.Planting)
                    }
                })
            }
        }.onStart { emit(false) }

        val geofenceFlow = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                wakeupManager.flow().collect(object : FlowCollector<Int> {
                    override suspend fun emit(value: Int) {
                        // A count of zero or below reads as no active wakeup.
                        collector.emit(value > 0)
                    }
                })
            }
        }

        val actionFlow = combine(
            foregroundConfigFlow,
            recordingFlow,
            planningFlow,
            geofenceFlow,
        ) { alwaysForeground, recording, planting, wakeupActive ->
            when {
                // A wakeup outranks the other signals. For example, wakeupActive true with
                // recording false still gives ImmediateStart, while all four false gives Stop.
                wakeupActive -> ForegroundAction.ImmediateStart
                alwaysForeground || recording || planting -> ForegroundAction.SafeStart
                else -> ForegroundAction.Stop
            }
        }

        // The first distinctUntilChanged keeps a repeated Stop from restarting the five-second
        // delay. The second one drops a repeat that reappears when a Stop is cancelled. Example:
        // SafeStart is emitted, then Stop, then SafeStart within five seconds; Stop never arrives
        // and the second SafeStart is filtered out.
        actionFlow
            .distinctUntilChanged()
            // Stop is held back for five seconds; start actions pass through at once.
            .debounce { action -> if (action == ForegroundAction.Stop) 5_000L else 0L }
            .distinctUntilChanged()
            .onStart { locationPermissionWatcher.run() }
            .onCompletion {
                updateForegroundService(ForegroundAction.Stop)
            }
            .collect { action ->
                updateForegroundService(action)
            }
    }

    enum class ForegroundAction {
        ImmediateStart, SafeStart, Stop
    }

    /**
     * Catches every Throwable, so a failing service call is only logged and does not end the
     * collection in execute.
     */
    fun updateForegroundService(action: ForegroundAction) {
        try {
            LogDispatcher.instance.logInfo(
                ForegroundServiceController::class.java.simpleName,
                "updateForegroundService",
                mapOf("action" to action.name),
                null,
            )
            when (action) {
                ForegroundAction.ImmediateStart -> serviceManager.setEnabled(true)
                ForegroundAction.SafeStart -> serviceManager.setEnabled(false)
                else -> serviceManager.start()
            }
        } catch (error: Throwable) {
            LogDispatcher.instance.logError(
                ForegroundServiceController::class.java.simpleName,
                "updateForegroundService failed",
                emptyMap(),
                error,
            )
        }
    }
}
