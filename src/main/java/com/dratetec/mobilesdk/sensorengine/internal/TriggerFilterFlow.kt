/*
 * Builds a flow that routes upstream items through one of two collectors, chosen by the public
 * constructor that was used. The state-timeout variant forwards only the data items that qualify
 * as reasons to restart a state timeout and drops the rest. The other variant hands Intents to a
 * BatteryTupleEmitter. Each item is judged against the configuration's flags and thresholds, and
 * every accepted item gets a verbose log line.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import app.sensor.BatteryConfiguration
import app.sensor.IntentFilter2
import app.sensor.LogDispatcher
import app.sensor.StateTimeoutConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow over an upstream flow that, depending on how it was built,
 * wraps the downstream collector in one of two collectors.
 */
class TriggerFilterFlow : Flow<BaseData> {

    private val kind: Int
    private val upstream: Flow<*>
    private val filter: Any
    private val settings: Any

    /**
     * Kind 0 pairs a StateTimeoutCollector with a StateTimeoutConfiguration, and kind 1 pairs an
     * IntentFilter2 with a BatteryConfiguration. Only the public constructors set these pairs,
     * which is what lets the casts in collect succeed.
     */
    private constructor(
        kind: Int, upstream: Flow<*>, filter: Any, settings: Any
    ) {
        this.kind = kind
        this.upstream = upstream
        this.filter = filter
        this.settings = settings
    }

    constructor(
        settings: StateTimeoutConfiguration, filter: StateTimeoutCollector, upstream: Flow<BaseData>
    ) : this(0, upstream, filter, settings)

    constructor(
        upstream: Flow<Intent>, filter: IntentFilter2, settings: BatteryConfiguration
    ) : this(1, upstream, filter, settings)

    /**
     * Each collect call builds a new wrapping collector, so nothing carries over between separate
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<BaseData>) {
        when (kind) {
            0 -> {
                (upstream as Flow<BaseData>).collect(TimeoutResetFilter(collector, filter as StateTimeoutCollector, settings as StateTimeoutConfiguration))
            }
            else -> {
                (upstream as Flow<Intent>).collect(BatteryTupleEmitter<BaseData>(collector, filter as IntentFilter2, settings as BatteryConfiguration))
            }
        }
    }

    /**
     * Forwards an item downstream only when it counts as a reset trigger and drops every other
     * item instead of passing it on.
     */
    class TimeoutResetFilter constructor(
        private val collector: FlowCollector<BaseData>,
        private val processor: StateTimeoutCollector,
        private val settings: StateTimeoutConfiguration
    ) : FlowCollector<BaseData> {

        override suspend fun emit(value: BaseData) {
            // The branches are tried in order and the first match decides, so a LocationData that
            // fails its accuracy or speed checks ends up false.
            val shouldRestart = when {
                // For example, with a 50 m requirement an accuracy of 30 passes and 60 does not,
                // and a speed of exactly -1f rules out even an accurate fix.
                value is LocationData && settings.resetOnAccurateLocation
                        && value.horizontalAccuracy <= settings.locationAccuracyRequirementMeters
                        && value.speed != -1f -> {

                    LogDispatcher.logVerbose(
                        value::class.java.simpleName,
                        "Accurate location received with valid speed. State timeout reset.",
                        emptyMap(),
                        null
                    )

                    true
                }
                value is ActivityRecognitionData -> {

                    val isInVehicle = when {
                        // With driving-confidence resets turned off, activity data never triggers
                        // a reset.
                        !settings.resetOnDrivingConfidence -> {
                            false
                        }
                        else -> {
                            // Only the first prediction is checked, so a driving prediction later
                            // in the list does not count, and an empty list gives null and no
                            // reset. AUTOMOTIVE is the label the mapper gives type code 0; with a
                            // required confidence of 70, a first prediction at 80 resets and one
                            // at 60 does not.
                            val filtered = value.predictions.firstOrNull()
                            (filtered?.type == "AUTOMOTIVE" &&
                                    filtered.confidence >= settings.requiredDrivingConfidence)
                        }
                    }

                    when {
                        isInVehicle -> {
                            LogDispatcher.logVerbose(
                                value::class.java.simpleName,
                                "Required confidence vehicle activity received. State timeout reset.",
                                emptyMap(),
                                null
                            )

                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                // Significant-motion items count only while that reset flag is on, and they need
                // no other check.
                value is SignificantMotionData && settings.resetOnSignificantMotion -> {

                    LogDispatcher.logVerbose(
                        value::class.java.simpleName,
                        "Received Significant Motion event. State timeout reset.",
                        emptyMap(),
                        null
                    )

                    true
                }
                else -> {
                    false
                }
            }

            when {
                // The triggering item is forwarded unchanged.
                shouldRestart -> {
                    collector.emit(value)
                }
            }
        }
    }
}
