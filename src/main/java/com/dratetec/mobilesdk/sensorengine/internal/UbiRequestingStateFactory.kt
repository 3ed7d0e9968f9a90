/*
 * Builds the UBI_REQUESTING state. The state uses a fixed set of collector configurations, which
 * the sensor checker narrows to what is available, and a fixed set of processor configurations. It
 * is marked non-driving, wakeful and foreground. Its nextState function watches incoming data for
 * one sufficiently accurate location point. When that point arrives, the function saves the
 * point's OS location into the holder shared through the constructor. It then requests a move to
 * the UBI geofencing state.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityRecognitionConfig
import app.sensor.BaseConfiguration
import app.sensor.ConfiguredState
import app.sensor.CurrentHolder
import app.sensor.DataFinalizationConfiguration
import app.sensor.DefaultConfiguration
import app.sensor.DefaultProcessor
import app.sensor.DefaultSettings
import app.sensor.FilterEngineConfig
import app.sensor.isRecording
import app.sensor.IdleState
import app.sensor.LocationConfiguration
import app.sensor.LogDispatcher
import app.sensor.NoOpDefault
import app.sensor.NoopProcessor
import app.sensor.NoopStorage
import app.sensor.PabloConfiguration
import app.sensor.ScreenConfiguration
import app.sensor.SensorChecker
import app.sensor.StartStopTupleConfiguration
import app.sensor.StateConfigParams
import app.sensor.StateTransition
import app.sensor.UbiGeofencingType
import app.sensor.WifiInfoTupleConfig
import app.sensor.WifiScanListTupleConfiguration
import app.sensor.ZeroLevelProvider

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData

/**
 * Defines a requesting state factory for UBIs
 */
class UbiRequestingStateFactory(
    private val sensorChecker: SensorChecker,
    private val geofenceLocationHolder: CurrentHolder
) {
    /**
     * Returns a new ConfiguredState on each call. Only params varies: it is stored as the state's
     * config params, and its isRecording value is passed to DataFinalizationConfiguration.
     */
    fun createRequestingState(params: StateConfigParams): ConfiguredState {
        return ConfiguredState(
            stateName = "UBI_REQUESTING",
            collectorConfigurations = k_2.i(
                setOf<BaseConfiguration>(
                    ActivityRecognitionConfig(),
                    DefaultSettings.INSTANCE,
                    LocationConfiguration(),
                    ScreenConfiguration(),
                    ZeroLevelProvider.INSTANCE,
                    IdleState.INSTANCE,
                    StartStopTupleConfiguration(),
                    WifiInfoTupleConfig(),
                    WifiScanListTupleConfiguration()
                ),
                // The fixed set above is filtered by the sensors the checker reports available.
                sensorChecker
            ),
            processorConfigurations = setOf(
                NoopStorage.INSTANCE,
                PabloConfiguration(),
                NoOpDefault.INSTANCE,
                DataFinalizationConfiguration(params.isRecording),
                DefaultProcessor.INSTANCE,
                DefaultConfiguration.INSTANCE,
                NoopProcessor.INSTANCE,
                FilterEngineConfig()
            ),
            nextState = { data -> //If an accurate location point is received, store it and move to the next state
                when (data) {
                    is LocationData -> {
                        // Accuracy must be 50 or below. A point with horizontalAccuracy 50
                        // triggers the transition, while one with 50.1 returns null and the state
                        // stays put.
                        if (data.horizontalAccuracy <= 50) {
                            LogDispatcher.instance.logVerbose(
                                this::class.java.simpleName,
                                "Accurate location point received."
                            )
                            // The holder is updated only when an OS location is present. When it
                            // is absent, this is only logged, and the transition below still
                            // happens, leaving the holder's previous value in place.
                            if (data.osLocation != null) {
                                geofenceLocationHolder.current = data.osLocation
                            } else {
                                LogDispatcher.instance.logInfo(
                                    this::class.java.simpleName,
                                    "LocationData has no OsLocation"
                                )
                            }
                            // The transition targets the geofencing state and leaves the uploader
                            // scheduler unchanged. Its reason differs from "Initial State", so
                            // InitialStateFilterCollector forwards it.
                            StateTransition(
                                newState = UbiGeofencingType.INSTANCE,
                                transitionReason = "Received Location Point",
                                uploaderSchedulerTrigger = TransitionEffect.NO_CHANGE
                            )
                        } else {
                            // Null means no transition. It applies to inaccurate location points
                            // and, through the else branch, to every non-location data item.
                            null
                        }
                    }
                    else -> null
                }
            },
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true
        )
    }
}
