package app.sensor

import androidx.compose.runtime.k_2
import com.dratetec.mobilesdk.sensorengine.internal.DiscardBaseData
import com.dratetec.mobilesdk.sensorengine.internal.NextStateFunction
import com.dratetec.mobilesdk.sensorengine.internal.NextStateFunction2
import com.dratetec.mobilesdk.sensorengine.internal.NextStateReference
import com.dratetec.mobilesdk.sensorengine.internal.NextStateReference2
import com.dratetec.mobilesdk.sensorengine.internal.NullBaseDataMapper
import com.dratetec.mobilesdk.sensorengine.internal.NullResultLambda
import com.dratetec.mobilesdk.sensorengine.internal.NextStateFunction3
import com.dratetec.mobilesdk.sensorengine.internal.NextStateFunction4
import com.dratetec.mobilesdk.sensorengine.internal.PausedNextState
import com.dratetec.mobilesdk.sensorengine.internal.StateTransitionFunction
import com.dratetec.mobilesdk.sensorengine.internal.UbiMovingNextState
import com.dratetec.mobilesdk.sensorengine.internal.UbiRequestingStateFactory
import com.dratetec.mobilesdk.sensorengine.internal.WarmupStateFactory

class TripStateFactory(
    private val noLoCooldownFactory: SensorGate,
    private val noLoDrivingFactory: SensorConfigChecker,
    private val noLoMovingFactory: SensorCheckerHolder,
    private val noLoStillFactory: SensorCheckerHolder2,
    private val oneCmtDrivingFactory: SensorCheckDependencies,
    private val flowUtils: FlowUtils,
    private val pausedFactory: SensorCheckHolder,
    private val ubiCooldownFactory: TripConfigHolder,
    private val ubiDrivingFactory: SensorStateHolder2,
    private val ubiGeofencingFactory: SensorAvailabilityHolder,
    private val ubiMovingFactory: UbiMovingConfigHolder,
    private val ubiRequestingLocationFactory: UbiRequestingStateFactory,
    private val ubiWarmupFactory: WarmupStateFactory,
    private val manualFactory: PrefsLock,
) : StateConfigurator {

    /**
     * Maps each transition kind to a ConfiguredState; the when is exhaustive, so a new kind must
     * get a branch here.
     */
    override fun configure(params: StateConfigParams): ConfiguredState {
        return when (params.stateTransition.newState) {
            // Manual mode collects without feeding and has no collectors or processors of its own.
            ManualMode.INSTANCE -> ConfiguredState(
                "MANUAL",
                setOf(),
                setOf(),
                params,
                isDriving = true,
                isWakeful = false,
                isForeground = true,
                nextState = NullResultLambda
            )
            NoloCooldownKey.instance -> {
                // Collector set is the fixed list plus the factory's current config, then passed
                // through k_2.i with the factory's sensor checker.
                val setOfConfig = k_2.i(
                    setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        MagnetometerConfiguration(),
                        GravityConfiguration(true),
                        PressureConfiguration(),
                        QuaternionRotationConfig(),
                        ScreenConfiguration(true, 2),
                        ZeroLevelProvider.INSTANCE,
                        UserAccelerationConfig(),
                        TelephoneConfiguration(),
                        UiTupleConfiguration(),
                        AudioStateConfiguration(),
                        BatteryConfiguration(),
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                        .plus(noLoCooldownFactory.currentConfigProvider()),
                    noLoCooldownFactory.sensorChecker
                )

                // Cooldown keeps collecting and feeding; data files roll over every 320 seconds.
                ConfiguredState(
                    "NOLO_COOLDOWN",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(
                            0.0F,
                            nextDataFileTimeoutSeconds = 320L
                        ),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, enabled = true),
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(1, true),
                    ),
                    params,
                    isDriving = true,
                    isWakeful = true,
                    isForeground = true,
                    nextState = NextStateFunction3(noLoCooldownFactory)
                )
            }
            NoloDrivingKey.INSTANCE -> {
                val setOfConfig = k_2.i(
                    setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        MagnetometerConfiguration(),
                        GravityConfiguration(true),
                        PressureConfiguration(),
                        QuaternionRotationConfig(),
                        ScreenConfiguration(true, 2),
                        ZeroLevelProvider.INSTANCE,
                        UserAccelerationConfig(),
                        TelephoneConfiguration(),
                        UiTupleConfiguration(),
                        AudioStateConfiguration(),
                        BatteryConfiguration(),
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                        .plus(noLoDrivingFactory.currentConfigProvider()),
                    noLoDrivingFactory.sensorChecker
                )

                // Driving differs from cooldown by keepAlive and a 60 second data file timeout.
                ConfiguredState(
                    "NOLO_DRIVING",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(
                            0.0F,
                            keepAlive = true,
                            nextDataFileTimeoutSeconds = 60L
                        ),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, enabled = true),
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(1, true),
                    ),
                    params,
                    isDriving = true,
                    isWakeful = true,
                    isForeground = true,
                    nextState = NextStateFunction(noLoDrivingFactory)
                )
            }
            NoloMoving.INSTANCE -> {
                // Moving has no magnetometer, telephone, UI, audio or battery collectors, and
                // samples user activity at 0.016667 Hz, about once a minute.
                val rawSensorConfigurations = setOf(
                    AccelerometerConfiguration(50.0),
                    ActivityRecognitionConfig(),
                    ActiveState.INSTANCE,
                    GyroscopeConfig(),
                    DefaultSettings.INSTANCE,
                    GravityConfiguration(true),
                    PressureConfiguration(),
                    QuaternionRotationConfig(),
                    ScreenConfiguration(true, 2),
                    DefaultTrigger.INSTANCE,
                    ZeroLevelProvider.INSTANCE,
                    IdleState.INSTANCE,
                    StartStopTupleConfiguration(),
                    UserActivityTransitionTupleConfiguration(),
                    UserActivityTupleConfiguration(0.016667),
                    WifiInfoTupleConfig(),
                    WifiScanListTupleConfiguration()
                )
                // Unlike cooldown and driving, no current config from the factory is added here.
                val setOfConfig = k_2.i(rawSensorConfigurations, noLoMovingFactory.sensorChecker)

                // Moving feeds but does not collect; ignoreTransition is set and files roll every
                // 180 seconds.
                ConfiguredState(
                    "NOLO_MOVING",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(
                            0.0F,
                            ignoreTransition = true,
                            nextDataFileTimeoutSeconds = 180L
                        ),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, enabled = true),
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true),
                    ),
                    params,
                    isDriving = false,
                    isWakeful = true,
                    isForeground = true,
                    nextState = NextStateFunction4(noLoMovingFactory)
                )
            }
            NoloStillState.INSTANCE -> {
                // Still state uses only low-power activity recognition and passive collectors.
                val rawSensorConfigurations = setOf(
                        ActivityRecognitionConfig(true, 1),
                        ActiveState.INSTANCE,
                        DefaultSettings.INSTANCE,
                        GravityConfiguration(),
                        ScreenConfiguration(),
                        DefaultTrigger.INSTANCE,
                        ZeroLevelProvider.INSTANCE,
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )

                val setOfConfig = k_2.i(rawSensorConfigurations, noLoStillFactory.sensorChecker)

                // Still neither collects nor feeds, and has no timeout configuration.
                ConfiguredState(
                    "NOLO_STILL",
                    setOfConfig,
                    setOf(
                        NoopStorage.INSTANCE,
                        PabloConfiguration(),
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true),
                    ),
                    params,
                    isDriving = false,
                    isWakeful = false,
                    isForeground = true,
                    nextState = NextStateReference2(noLoStillFactory)
                )
            }
            DrivingConfigType.INSTANCE -> {
                // The current config is added twice; since the result is a set, the second plus
                // adds nothing.
                val rawSensorConfigurations = oneCmtDrivingFactory.currentConfigProvider().let {
                    currentConfig ->
                        setOf(
                            RotationConfig(),
                            QuaternionRotationConfig(100.0),
                            UserAccelerationConfig(100.0)
                        ).plus(currentConfig)
                    .plus(currentConfig)
                }
                // This branch filters with configProvider rather than a sensorChecker.
                val setOfConfig = k_2.i(rawSensorConfigurations, oneCmtDrivingFactory.configProvider)

                // This state and the states below it cannot transition away on their own;
                // canTransitionFromHere is false.
                ConfiguredState(
                    "ONE_CMT_DRIVING",
                    setOfConfig,
                    setOf(
                        FilterEngineConfig(1, false),
                        NoopStorage.INSTANCE,
                        ActivityConfiguration.INSTANCE,
                        NoopLocation.INSTANCE
                    ),
                    params,
                    isDriving = true,
                    isWakeful = false,
                    isForeground = false,
                    nextState = NullBaseDataMapper
                )
            }
            NotDrivingState.INSTANCE -> {
                // Not driving has no collectors and only a no-op location processor.
                val setOfConfig = setOf(NoopLocation.INSTANCE)

                ConfiguredState(
                    "ONE_CMT_NOT_DRIVING",
                    setOf(),
                    setOfConfig,
                    params,
                    isDriving = false,
                    isWakeful = false,
                    isForeground = false,
                    nextState = DiscardBaseData
                )
            }
            PausedState.INSTANCE -> {
                // Paused keeps only start/stop and wifi collectors, so little runs while paused.
                val setOfConfig = k_2.i(
                    setOf(
                        DefaultSettings.INSTANCE,
                        ZeroLevelProvider.INSTANCE,
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    ),
                    pausedFactory.sensorChecker
                )
                // Pablo and data finalization are both off while paused.
                val setOfParams = setOf(
                        NoopStorage.INSTANCE,
                        PabloConfiguration(enabled = false),
                        DataFinalizationConfiguration(false),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                ConfiguredState(
                    "PAUSED",
                    setOfConfig,
                    setOfParams,
                    params,
                    isDriving = false,
                    isWakeful = false,
                    isForeground = false,
                    nextState = PausedNextState.INSTANCE
                )
            }
            UbiCooldownType.INSTANCE -> {
                // Read once so both plus calls below add the same config.
                val cooldownConfig = ubiCooldownFactory.currentConfigProvider()
                val rawSensorConfiguration = mutableSetOf<BaseConfiguration>()
                // The 50 Hz accelerometer is collected only in high-accuracy mode.
                if (params.isHighAccuracy()) {
                    rawSensorConfiguration.add(AccelerometerConfiguration(50.0))
                }
                rawSensorConfiguration.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(),
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        LocationConfiguration(),
                        MagnetometerConfiguration(),
                        GravityConfiguration(true),
                        PressureConfiguration(),
                        QuaternionRotationConfig(),
                        ScreenConfiguration(true, 2),
                        ZeroLevelProvider.INSTANCE,
                        UserAccelerationConfig(),
                        TelephoneConfiguration(),
                        UiTupleConfiguration(),
                        AudioStateConfiguration(),
                        BatteryConfiguration(),
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        RotationConfig(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                )

                // Despite the names, setOfParams holds the filtered collectors and setOfConfig the
                // processors, matching the argument order below.
                val setOfParams = k_2.i(
                    rawSensorConfiguration.plus(cooldownConfig).plus(cooldownConfig),
                    ubiCooldownFactory.sensorChecker
                )

                val setOfConfig = setOf(
                        StateTimeoutConfiguration(
                            0.0F,
                            nextDataFileTimeoutSeconds = 180
                        ),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(if (params.isHighAccuracy()) 50.0 else 9.0, enabled = true, usingServiceAlarm = true),
                        ActivityConfiguration.INSTANCE,
                        NoopLocation.INSTANCE,
                        DataFinalizationConfiguration(params.isHighAccuracy()),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(1, true)
                )

                ConfiguredState(
                    "UBI_COOLDOWN",
                    setOfParams,
                    setOfConfig,
                    params,
                    isDriving = true,
                    isWakeful = true,
                    isForeground = true,
                    nextState = NextStateReference(ubiCooldownFactory)
                )
            }
            UbiDrivingType.INSTANCE -> {
                val drivingConfig = ubiDrivingFactory.currentConfigProvider()
                val rawSensorConfiguration = mutableSetOf<BaseConfiguration>()
                if (params.isHighAccuracy()) {
                    rawSensorConfiguration.add(AccelerometerConfiguration(50.0))
                }
                // Driving samples magnetometer, rotation and user acceleration at 9 Hz, pressure
                // at 50 Hz and user activity at 0.1 Hz.
                rawSensorConfiguration.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(),
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        LocationConfiguration(),
                        MagnetometerConfiguration(9.0),
                        GravityConfiguration(true),
                        PressureConfiguration(50.0),
                        QuaternionRotationConfig(9.0),
                        ScreenConfiguration(true, 2),
                        ZeroLevelProvider.INSTANCE,
                        UserAccelerationConfig(9.0),
                        TelephoneConfiguration(),
                        UiTupleConfiguration(),
                        AudioStateConfiguration(),
                        BatteryConfiguration(),
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        RotationConfig(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(0.1),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                )

                val rawConfig = k_2.i(
                    rawSensorConfiguration.plus(drivingConfig).plus(drivingConfig),
                    ubiDrivingFactory.sensorChecker
                )

                // The positional true is the second constructor parameter; the first argument is
                // 50.0 here, not the 0.0 used elsewhere.
                val configSet = setOf(
                    StateTimeoutConfiguration(
                        50.0F,
                        true,
                        nextDataFileTimeoutSeconds = 60
                    ),
                    NoopStorage.INSTANCE,
                    PabloConfiguration(if (params.isHighAccuracy()) 50.0 else 9.0, enabled = true, usingServiceAlarm = true),
                    ActivityConfiguration.INSTANCE,
                    NoopLocation.INSTANCE,
                    DataFinalizationConfiguration(params.isHighAccuracy()),
                    DefaultProcessor.INSTANCE,
                    DefaultConfiguration.INSTANCE,
                    NoopProcessor.INSTANCE,
                    FilterEngineConfig(1, true)
                )

                ConfiguredState(
                    "UBI_DRIVING",
                    rawConfig,
                    configSet,
                    params,
                    isDriving = true,
                    isWakeful = true,
                    isForeground = true,
                    nextState = StateTransitionFunction(ubiDrivingFactory)
                )
            }
            UbiGeofencingType.INSTANCE -> {
                val pabloRequest = params.pabloRequest
                val geofencingRawSensorConfig = mutableSetOf<BaseConfiguration>()
                // In high-accuracy mode geofencing also adds DefaultTrigger.
                if(params.isHighAccuracy()) {
                    geofencingRawSensorConfig.add(DefaultTrigger.INSTANCE)
                }
                geofencingRawSensorConfig.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(true, 1),
                        ActiveState.INSTANCE,
                        DefaultSettings.INSTANCE,
                        GeofenceConfiguration(),
                        if (pabloRequest.locationRequested) LocationConfiguration() else LocationConfiguration(0.016667, 105, 0.1, fastestFrequency = 0.016667),
                        ScreenConfiguration(),
                        ZeroLevelProvider.INSTANCE,
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                        )
                )

                val rawConfig = k_2.i(geofencingRawSensorConfig, ubiGeofencingFactory.sensorChecker)

                // Geofencing turns Pablo and its service alarm off.
                val configSet = setOf(
                        NoopStorage.INSTANCE,
                        PabloConfiguration(enabled = false, usingServiceAlarm = false),
                        NoopLocation.INSTANCE,
                        DataFinalizationConfiguration(params.isHighAccuracy()),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                ConfiguredState(
                    "UBI_GEOFENCING",
                    rawConfig,
                    configSet,
                    params,
                    isDriving = false,
                    isWakeful = false,
                    isForeground = false,
                    nextState = NextStateFunction2(ubiGeofencingFactory)
                )
            }
            UbiMovingType.INSTANCE -> {
                val movingConfig = ubiMovingFactory.currentConfigProvider()
                val pabloRequest = params.pabloRequest
                // Moving always includes the 50 Hz accelerometer, unlike cooldown and driving.
                val movingRawSensorConfig = setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        GeofenceConfiguration(),
                        if (pabloRequest.locationRequested) LocationConfiguration() else LocationConfiguration(0.016667, 105, 0.1, fastestFrequency = 0.016667),
                        GravityConfiguration(true),
                        QuaternionRotationConfig(9.0),
                        PressureConfiguration(50.0),
                        ScreenConfiguration(true, 2),
                        DefaultTrigger.INSTANCE,
                        ZeroLevelProvider.INSTANCE,
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(0.016667),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                    .plus(movingConfig)

                val rawConfig = k_2.i(movingRawSensorConfig, ubiMovingFactory.sensorChecker)

                val configSet = setOf(
                        StateTimeoutConfiguration(
                            0.0F,
                            ignoreTransition = true,
                            nextDataFileTimeoutSeconds = 180
                        ),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, enabled = false, usingServiceAlarm = true),
                        NoopLocation.INSTANCE,
                        ActivityConfiguration.INSTANCE,
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                ConfiguredState(
                    "UBI_MOVING",
                    rawConfig,
                    configSet,
                    params,
                    isDriving = false,
                    isWakeful = true,
                    isForeground = true,
                    nextState = UbiMovingNextState(ubiMovingFactory)
                )
            }
            // Requesting and warmup states are built by their own factories.
            UbiRequestingState.INSTANCE -> ubiRequestingLocationFactory.createRequestingState(
                params
            )
            UbiWarmupType.INSTANCE -> ubiWarmupFactory.createWarmupState(params)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
