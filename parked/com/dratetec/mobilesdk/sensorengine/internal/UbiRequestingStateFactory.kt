package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityRecognitionConfig
import app.sensor.BaseConfiguration
import app.sensor.BasicRecordingState
import app.sensor.ConfiguredState
import app.sensor.CurrentHolder
import app.sensor.DataFinalizationConfiguration
import app.sensor.DefaultConfiguration
import app.sensor.DefaultSettings
import app.sensor.FilterEngineConfig
import app.sensor.FixedRecordingState
import app.sensor.FlowUtils
import app.sensor.IdleState
import app.sensor.LocationConfiguration
import app.sensor.LogDispatcher
import app.sensor.NoOpDefault
import app.sensor.NoopStorage
import app.sensor.PabloConfiguration
import app.sensor.ScreenConfiguration
import app.sensor.SensorChecker
import app.sensor.StartStopTupleConfiguration
import app.sensor.StateConfigParams
import app.sensor.StateTransition
import app.sensor.SystemStateType
import app.sensor.WifiInfoTupleConfig
import app.sensor.WifiScanListTupleConfiguration
import app.sensor.ZeroLevelProvider

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData

/**
 * Defines a requesting state factory for UBIs
 */
class UbiRequestingStateFactory(
    private val sensorChecker: SensorChecker,
    private val geofenceLocationHolder: CurrentHolder
) {
    fun createRequestingState(params: StateConfigParams): ConfiguredState {
        return ConfiguredState(
            name = "UBI_REQUESTING",
            baseConfigurations = setOf<BaseConfiguration>(
                ActivityRecognitionConfig(),
                DefaultSettings,
                LocationConfiguration(),
                ScreenConfiguration(),
                ZeroLevelProvider,
                IdleState,
                StartStopTupleConfiguration(),
                WifiInfoTupleConfig(),
                WifiScanListTupleConfiguration()

            ).run {
                // The sensor checker is added to the base configurations along with the fixed set
                // above.
                plus(sensorChecker)
            },
            internalConfigs = setOf(
                NoopStorage,
                PabloConfiguration(),
                NoOpDefault,
                DataFinalizationConfiguration(initialState = FlowUtils.initialStateFor(params)),
                BasicRecordingState,
                DefaultConfiguration,
                FixedRecordingState,
                FilterEngineConfig()
            ),
            transitionFunction = { data -> //If an accurate location point is received, store it and move to the next state
                when (data) {
                    is LocationData -> {
                        // Only fixes with an accuracy radius of 50 or less count; a coarser point
                        // returns null and the state stays as it is.
                        if (data.horizontalAccuracy <= 50) {
                            LogDispatcher.instance.logVerbose(
                                this::class.java.simpleName,
                                "Accurate location point received."
                            )
                            if (data.osLocation != null) {
                                // The holder keeps the last accurate fix that came with an OS
                                // location; a fix without one still moves the state on but leaves
                                // the holder unchanged.
                                geofenceLocationHolder.current = data.osLocation
                            } else {
                                LogDispatcher.instance.logInfo(
                                    this::class.java.simpleName,
                                    "LocationData has no OsLocation"
                                )
                            }
                            // Any accurate LocationData moves the machine to LOCATION_ACQUIRED,
                            // whether or not its OS location was present.
                            StateTransition(
                                nextState = SystemStateType.LOCATION_ACQUIRED,
                                transitionReason = "Received Location Point",
                                transitionEffect = TransitionEffect.NO_CHANGE
                            )
                        } else {
                            // Returning null from the transition function means no transition for
                            // this data.
                            null
                        }
                    }
                    else -> null
                }
            },
            stateConfigParams = params,
            restartKairosOnExit = false,
            updateConfigOnRestart = true,
            restartPipeline = true
        )
    }
}
