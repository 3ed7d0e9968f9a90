/*
 * Builds the warmup state of the sensor engine and decides when to leave it. createWarmupState
 * puts together a set of collector configurations. That set grows for recording sessions and is
 * merged with the provider's current configuration before it goes to k_2.i together with the
 * SensorChecker. The result is paired with a set of processor configurations. The returned
 * ConfiguredState holds nextState as a function reference, so each incoming BaseData is routed
 * through it, and a non-null StateTransition names the state to move to.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import app.sensor.AccelerometerConfiguration
import app.sensor.ActivityRecognitionConfig
import app.sensor.AudioStateConfiguration
import app.sensor.BaseConfiguration
import app.sensor.ConfiguredState
import app.sensor.CurrentConfigProvider
import app.sensor.DataFinalizationConfiguration
import app.sensor.DefaultConfiguration
import app.sensor.DefaultSettings
import app.sensor.FilterEngineConfig
import app.sensor.LocationConfiguration
import app.sensor.LocationTupleConfiguration
import app.sensor.LogDispatcher
import app.sensor.MagnetometerConfiguration
import app.sensor.NoOpDefault
import app.sensor.NoopStorage
import app.sensor.PressureConfiguration
import app.sensor.QuaternionRotationConfig
import app.sensor.GravityConfiguration
import app.sensor.IdleState
import app.sensor.NoopProcessor
import app.sensor.DefaultProcessor
import app.sensor.PabloConfiguration
import app.sensor.SensorFlowConfiguration
import app.sensor.ScreenConfiguration
import app.sensor.SensorChecker
import app.sensor.StartStopTupleConfiguration
import app.sensor.StateConfigParams
import app.sensor.StateTimeoutConfiguration
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.TransitionEffect
import app.sensor.UbiRequestingState
import app.sensor.UserAccelerationConfig
import app.sensor.UserActivityTransitionTupleConfiguration
import app.sensor.UserActivityTupleConfiguration
import app.sensor.WifiInfoTupleConfig
import app.sensor.WifiScanListTupleConfiguration
import app.sensor.ZeroLevelProvider
import app.sensor.UbiDrivingType
import app.sensor.isOnFoot
import app.sensor.isRecording
import app.sensor.plus
import app.sensor.PhoneSignalConfiguration

/**
 * Only vals are kept, and they are used only when building, so each createWarmupState call returns
 * a new ConfiguredState.
 */
class WarmupStateFactory(
    private val sensorChecker: SensorChecker,
    private val configProvider: CurrentConfigProvider,
) {
    /**
     * params.isRecording affects the result in three places. It adds the accelerometer collector,
     * raises the first PabloConfiguration argument from 9.0 to 50.0, and is passed into
     * DataFinalizationConfiguration.
     */
    fun createWarmupState(params: StateConfigParams): ConfiguredState {
        // The config is read once, at build time, and merged into the collector set below.
        val currentConfig = configProvider.config
        // Starts from a mutable set of collector configurations and merges in the current config
        // with the plus from app.sensor. The merged result then goes to k_2.i with the sensor
        // checker, and what comes back becomes collectorConfigurations.
        val sourceConfig =
            mutableSetOf<BaseConfiguration>().apply {
                // The accelerometer collector is included only when recording. Otherwise warmup
                // runs without it.
                if (params.isRecording) {
                    add(AccelerometerConfiguration(50.0))
                }

                // These collectors are added on every call, whatever the params.
                addAll(
                    arrayOf(
                        ActivityRecognitionConfig(),
                        AudioStateConfiguration(),
                        DefaultSettings.INSTANCE,
                        LocationConfiguration(),
                        MagnetometerConfiguration(9.0),
                        PhoneSignalConfiguration(true),
                        PressureConfiguration(50.0),
                        QuaternionRotationConfig(9.0),
                        ScreenConfiguration(true, 2),
                        ZeroLevelProvider.INSTANCE,
                        UserAccelerationConfig(9.0),
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        LocationTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(0.016667),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration(),
                    ),
                )
            }.let { it.plus(currentConfig) }
                .let { configSet ->
                    configSet.plus(currentConfig)
                }.let { configs ->
                    k_2.i(configs, sensorChecker)
                }

        // Processor-side configurations. The PabloConfiguration first argument and
        // DataFinalizationConfiguration depend on isRecording, and every other entry is the same
        // on each call.
        val auxiliaryConfigSet =
            setOf(
                StateTimeoutConfiguration(0.0F, false, false, false, 60L, 31),
                NoopStorage.INSTANCE,
                PabloConfiguration(if (params.isRecording) 50.0 else 9.0, true, true, 3326),
                NoOpDefault.INSTANCE,
                SensorFlowConfiguration.INSTANCE,
                DataFinalizationConfiguration(params.isRecording),
                DefaultProcessor.INSTANCE,
                DefaultConfiguration.INSTANCE,
                NoopProcessor.INSTANCE,
                FilterEngineConfig(1, true),
            )

        // The warmup state is never a driving state; it is wakeful and in the foreground.
        return ConfiguredState(
            stateName = "UBI_WARMUP",
            collectorConfigurations = sourceConfig,
            processorConfigurations = auxiliaryConfigSet,
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = this::nextState,
        )
    }

    /**
     * Dispatches on the runtime type of the data. Only Battery, ActivityRecognitionData,
     * LocationData and StateTimeoutData can produce a transition, and any other type returns null,
     * meaning no transition.
     */
    private fun nextState(data: BaseData): StateTransition? {
        return when (data) {
            is Battery -> {
                // The comparison is strict. A level of exactly 0.15 returns null, while 0.14 moves
                // to UbiRequestingState with NO_CHANGE, so no drive starts.
                if (data.batteryLevel < 0.15f) {
                    LogDispatcher.logVerbose(
                        WarmupStateFactory::class.java.simpleName,
                        "Battery is low.",
                        mapOf("data" to data.toString()),
                        null,
                    )
                    StateTransition(
                        UbiRequestingState.INSTANCE,
                        "Battery Is Low",
                        TransitionEffect.NO_CHANGE,
                    )
                } else {
                    null
                }
            }

            is ActivityRecognitionData -> {
                // The branches are checked in order, and only the first match produces a result.
                when {
                    // On foot is checked first. When isOnFoot holds, the automotive prediction is
                    // never examined and the result is UbiRequestingState.
                    data.isOnFoot() -> {
                        LogDispatcher.logVerbose(
                            WarmupStateFactory::class.java.simpleName,
                            "On foot activity received.",
                            emptyMap(),
                            null,
                        )
                        StateTransition(
                            UbiRequestingState.INSTANCE,
                            "On Foot",
                            TransitionEffect.NO_CHANGE,
                        )
                    }

                    // Only the first prediction is read, and the isNotEmpty check keeps an empty
                    // list from causing an index error. For example, AUTOMOTIVE at confidence 85
                    // starts a drive, while AUTOMOTIVE at 84, or any other type first, returns
                    // null.
                    data.predictions.isNotEmpty() &&
                        data.predictions[0].type == "AUTOMOTIVE" &&
                        data.predictions[0].confidence >= 85 -> {
                        LogDispatcher.logVerbose(
                            WarmupStateFactory::class.java.simpleName,
                            "High confidence driving activity received.",
                            emptyMap(),
                            null,
                        )
                        // START_DRIVE is used only in the two branches that move to
                        // UbiDrivingType. The battery, on-foot and timeout exits use NO_CHANGE.
                        StateTransition(
                            UbiDrivingType.INSTANCE,
                            "Driving with High Confidence",
                            TransitionEffect.START_DRIVE,
                        )
                    }

                    else -> null
                }
            }

            is LocationData -> {
                // Both conditions must hold. Accuracy 50.0 with speed 4.02336 starts a drive.
                // Accuracy 50.1 at any speed returns null, and so does speed 4.0 with any
                // accuracy.
                if (data.horizontalAccuracy <= 50.0f &&
                    data.speed >= 4.02336f
                ) {
                    LogDispatcher.logVerbose(
                        WarmupStateFactory::class.java.simpleName,
                        "Accurate speed threshold location point received.",
                        emptyMap(),
                        null,
                    )
                    StateTransition(
                        UbiDrivingType.INSTANCE,
                        "Driving Speed Above Threshold",
                        TransitionEffect.START_DRIVE,
                    )
                } else {
                    null
                }
            }

            is StateTimeoutData -> {
                // A timeout always leaves warmup, whatever else has been received, and moves to
                // UbiRequestingState without starting a drive.
                LogDispatcher.logVerbose(
                    WarmupStateFactory::class.java.simpleName,
                    "State timeout.",
                    emptyMap(),
                    null,
                )
                StateTransition(
                    UbiRequestingState.INSTANCE,
                    "Timeout",
                    TransitionEffect.NO_CHANGE,
                )
            }

            else -> null
        }
    }
}
