/*
 * Turns the new state of a transition into a ConfiguredState. Each one carries a name, a first and
 * a second configuration set, the incoming params, the isDriving, isWakeful and isForeground
 * flags, and a next-state function. configure switches on params.stateTransition.newState. Most
 * branches pass a literal set, sometimes merged with a holder's current config, to k_2.i together
 * with that holder's sensorChecker to form the first set, and list the second set inline. In most
 * of those branches the same holder is also handed to the next-state function. Among the branches
 * built here, only UBI cooldown, driving and geofencing read params.isRecording, and only
 * geofencing and UBI moving read params.pabloRequest.
 */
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
import com.dratetec.mobilesdk.sensorengine.internal.StateTransitionFunction
import com.dratetec.mobilesdk.sensorengine.internal.UbiRequestingNextStateReference
import com.dratetec.mobilesdk.sensorengine.internal.UbiRequestingStateFactory
import com.dratetec.mobilesdk.sensorengine.internal.WarmupStateFactory

/**
 * Each holder read in configure serves exactly one branch, so changing one holder's sensorChecker
 * or config provider affects only that state.
 */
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
     * A new ConfiguredState is built on every call and nothing is kept between calls, so each call
     * reads the holders' currentConfigProvider.config afresh and passes params through unchanged.
     */
    override fun configure(params: StateConfigParams): ConfiguredState {
        // Branches compare newState by equality against the listed objects; any other value
        // reaches else and throws NoWhenBranchMatchedException instead of yielding a state.
        return when (params.stateTransition.newState) {
            // MANUAL reads no holder and no params field: both sets are empty, yet it reports
            // driving and foreground, with NullResultLambda as its next state.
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
            // NOLO_COOLDOWN's holder both supplies the merged config and goes to
            // NextStateFunction3.
            NoloCooldownKey.instance -> {
                // The literal is merged with the holder's config before k_2.i; because these are
                // sets, a config element equal to a listed entry adds nothing new.
                val setOfConfig = k_2.i(
                    setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        MagnetometerConfiguration(),
                        PhoneSignalConfiguration(true),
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
                        .plus(noLoCooldownFactory.currentConfigProvider.config),
                    noLoCooldownFactory.sensorChecker
                )

                // Cooldown keeps collecting and feeding; its state times out after 320 seconds.
                ConfiguredState(
                    "NOLO_COOLDOWN",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(0.0F, false, false, false, 320L, 16),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, true, false, 3838),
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
            // The 22 entries below match NOLO_COOLDOWN's exactly, and so does every second-set
            // entry except StateTimeoutConfiguration; the holder and the next-state function type
            // are the other differences.
            NoloDrivingKey.INSTANCE -> {
                val setOfConfig = k_2.i(
                    setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        MagnetometerConfiguration(),
                        PhoneSignalConfiguration(true),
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
                        .plus(noLoDrivingFactory.currentConfigProvider.config),
                    noLoDrivingFactory.sensorChecker
                )

                // Driving differs from cooldown by a timeout that driving confidence resets, after 60 seconds.
                ConfiguredState(
                    "NOLO_DRIVING",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(0.0F, false, true, false, 60L, 16),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, true, false, 3838),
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
                // Unlike the two NOLO states above, no current config is merged in. Compared with
                // their list, this one has no magnetometer, user acceleration, telephone, UI,
                // audio or battery entries, adds DefaultTrigger, and passes 0.016667 to
                // UserActivityTupleConfiguration.
                val rawSensorConfigurations = setOf(
                    AccelerometerConfiguration(50.0),
                    ActivityRecognitionConfig(),
                    ActiveState.INSTANCE,
                    GyroscopeConfig(),
                    DefaultSettings.INSTANCE,
                    PhoneSignalConfiguration(true),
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
                // Only the holder's sensorChecker is read for the set; the holder itself goes to
                // NextStateFunction4 below.
                val setOfConfig = k_2.i(rawSensorConfigurations, noLoMovingFactory.sensorChecker)

                // Moving feeds but does not collect; significant motion resets its 180 second timeout.
                ConfiguredState(
                    "NOLO_MOVING",
                    setOfConfig,
                    setOf(
                        StateTimeoutConfiguration(0.0F, false, false, true, 180L, 16),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, true, false, 3838),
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
                // The smallest NOLO list has no accelerometer, gyroscope or pressure entries.
                // GravityConfiguration appears in no other branch, and
                // ActivityRecognitionConfig(true, 1) appears elsewhere only in UBI_GEOFENCING.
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

                // NOLO_STILL has no StateTimeoutConfiguration and uses PabloConfiguration's
                // no-argument form. It is the only NOLO state that is not wakeful, though it is
                // still foreground, and it hands its holder to NextStateReference2.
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
                // The first set is three fixed entries plus the holder's config, so anything
                // handed to k_2.i beyond location tuples, quaternion rotation and user
                // acceleration (the latter two given 100.0) comes from that provider.
                val rawSensorConfigurations = oneCmtDrivingFactory.currentConfigProvider.config.let {
                    currentConfig ->
                        setOf(
                            LocationTupleConfiguration(),
                            QuaternionRotationConfig(100.0),
                            UserAccelerationConfig(100.0)
                        ).plus(currentConfig)
                    .plus(currentConfig)
                }
                val setOfConfig = k_2.i(rawSensorConfigurations, oneCmtDrivingFactory.sensorChecker)

                // This is the only branch here that reports driving without being foreground, and
                // the only one whose FilterEngineConfig has false as its second argument. Its
                // holder is not passed on, since nextState is the fixed NullBaseDataMapper.
                ConfiguredState(
                    "ONE_CMT_DRIVING",
                    setOfConfig,
                    setOf(
                        FilterEngineConfig(1, false),
                        NoopStorage.INSTANCE,
                        SensorFlowConfiguration.INSTANCE,
                        NoOpDefault.INSTANCE
                    ),
                    params,
                    isDriving = true,
                    isWakeful = false,
                    isForeground = false,
                    nextState = NullBaseDataMapper
                )
            }
            NotDrivingState.INSTANCE -> {
                // Not driving has no collectors and only the collector-state processor.
                val setOfConfig = setOf(NoOpDefault.INSTANCE)

                // Like MANUAL's, the empty first set bypasses k_2.i, so no sensorChecker is
                // involved; PAUSED shares its all-false flags and DiscardBaseData.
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
                // Keeps only six entries, each of which also appears in every NOLO and UBI list in
                // this factory; no current config is merged in.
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
                // Pablo crash detection and data finalization are both off while paused.
                val setOfParams = setOf(
                        NoopStorage.INSTANCE,
                        PabloConfiguration(0.0, false, false, 3839),
                        DataFinalizationConfiguration(false),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                // Besides ONE_CMT_DRIVING, this is the only branch that uses a holder without
                // passing it to its next-state function.
                ConfiguredState(
                    "PAUSED",
                    setOfConfig,
                    setOfParams,
                    params,
                    isDriving = false,
                    isWakeful = false,
                    isForeground = false,
                    nextState = DiscardBaseData
                )
            }
            UbiCooldownType.INSTANCE -> {
                val cooldownConfig = ubiCooldownFactory.currentConfigProvider.config
                val rawSensorConfiguration = mutableSetOf<BaseConfiguration>()
                // AccelerometerConfiguration(50.0) joins the first set only while
                // params.isRecording, and every other entry is added either way: a non-recording
                // UBI_COOLDOWN starts from the 22 listed entries, a recording one from 23, before
                // the config is merged.
                if (params.isRecording) {
                    rawSensorConfiguration.add(AccelerometerConfiguration(50.0))
                }
                // Compared with NOLO_COOLDOWN's list, this one adds LocationConfiguration and
                // LocationTupleConfiguration and omits ActiveState.
                rawSensorConfiguration.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(),
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        LocationConfiguration(),
                        MagnetometerConfiguration(),
                        PhoneSignalConfiguration(true),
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
                        LocationTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                )

                // Despite the names, setOfParams is the k_2.i result and fills ConfiguredState's
                // first set slot, while setOfConfig fills the second; the positions, not the
                // names, line up with the other branches.
                val setOfParams = k_2.i(
                    rawSensorConfiguration.plus(cooldownConfig).plus(cooldownConfig),
                    ubiCooldownFactory.sensorChecker
                )

                // The timeout arguments follow NOLO_COOLDOWN's pattern, with 180L instead of 320L.
                // PabloConfiguration gets 50.0 while recording and 9.0 otherwise, and
                // DataFinalizationConfiguration copies isRecording, so a non-recording cooldown
                // gets 9.0 and DataFinalizationConfiguration(false).
                val setOfConfig = setOf(
                        StateTimeoutConfiguration(0.0F, false, false, false, 180L, 16),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(if (params.isRecording) 50.0 else 9.0, true, true, 3326),
                        SensorFlowConfiguration.INSTANCE,
                        NoOpDefault.INSTANCE,
                        DataFinalizationConfiguration(params.isRecording),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(1, true)
                )

                // Wakeful, driving and foreground together, with the holder passed to
                // NextStateReference.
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
                val drivingConfig = ubiDrivingFactory.currentConfigProvider.config
                // Built like UBI_COOLDOWN's set: the accelerometer only while recording, then a
                // fixed list, then the holder's config.
                val rawSensorConfiguration = mutableSetOf<BaseConfiguration>()
                if (params.isRecording) {
                    rawSensorConfiguration.add(AccelerometerConfiguration(50.0))
                }
                // Same entries as UBI_COOLDOWN's list, but magnetometer, quaternion rotation and
                // user acceleration get 9.0, pressure gets 50.0 and UserActivityTupleConfiguration
                // gets 0.1.
                rawSensorConfiguration.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(),
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        LocationConfiguration(),
                        MagnetometerConfiguration(9.0),
                        PhoneSignalConfiguration(true),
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
                        LocationTupleConfiguration(),
                        UserActivityTransitionTupleConfiguration(),
                        UserActivityTupleConfiguration(0.1),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                    )
                )

                // As in UBI_COOLDOWN, the merged set goes to k_2.i with this holder's
                // sensorChecker.
                val rawConfig = k_2.i(
                    rawSensorConfiguration.plus(drivingConfig).plus(drivingConfig),
                    ubiDrivingFactory.sensorChecker
                )

                // This is the only StateTimeoutConfiguration here with a nonzero first argument
                // (50.0F) or a true second one. Every other entry, including the
                // isRecording-dependent Pablo and finalization ones, equals UBI_COOLDOWN's.
                val configSet = setOf(
                    StateTimeoutConfiguration(50.0F, true, false, false, 60L, 16),
                    NoopStorage.INSTANCE,
                    PabloConfiguration(if (params.isRecording) 50.0 else 9.0, true, true, 3326),
                    SensorFlowConfiguration.INSTANCE,
                    NoOpDefault.INSTANCE,
                    DataFinalizationConfiguration(params.isRecording),
                    DefaultProcessor.INSTANCE,
                    DefaultConfiguration.INSTANCE,
                    NoopProcessor.INSTANCE,
                    FilterEngineConfig(1, true)
                )

                // The flags match UBI_COOLDOWN's; the holder goes to StateTransitionFunction.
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
                // pabloRequest.locationRequested picks either the no-argument
                // LocationConfiguration or the five-argument one listed; UBI_MOVING makes the same
                // choice.
                val pabloRequest = params.pabloRequest
                val geofencingRawSensorConfig = mutableSetOf<BaseConfiguration>()
                // While recording, DefaultTrigger is added first. No accelerometer or gyroscope
                // entry is listed either way, and no current config is merged in.
                if(params.isRecording) {
                    geofencingRawSensorConfig.add(DefaultTrigger.INSTANCE)
                }
                geofencingRawSensorConfig.addAll(
                    arrayOf(
                        ActivityRecognitionConfig(true, 1),
                        ActiveState.INSTANCE,
                        DefaultSettings.INSTANCE,
                        GeofenceConfiguration(),
                        if (pabloRequest.locationRequested) LocationConfiguration() else LocationConfiguration(0.016667, 105, 0.016667, 0.1, 488),
                        ScreenConfiguration(),
                        ZeroLevelProvider.INSTANCE,
                        IdleState.INSTANCE,
                        StartStopTupleConfiguration(),
                        WifiInfoTupleConfig(),
                        WifiScanListTupleConfiguration()
                        )
                )

                // Only the holder's sensorChecker shapes the first set here.
                val rawConfig = k_2.i(geofencingRawSensorConfig, ubiGeofencingFactory.sensorChecker)

                // Geofencing turns Pablo's crash detection off.
                val configSet = setOf(
                        NoopStorage.INSTANCE,
                        PabloConfiguration(0.0, false, false, 3327),
                        NoOpDefault.INSTANCE,
                        DataFinalizationConfiguration(params.isRecording),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                // All three flags are false and there is no timeout entry, yet
                // DataFinalizationConfiguration still follows isRecording; NextStateFunction2
                // receives the holder.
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
                val movingConfig = ubiMovingFactory.currentConfigProvider.config
                val pabloRequest = params.pabloRequest
                // Unlike UBI_COOLDOWN and UBI_DRIVING, the accelerometer entry is unconditional
                // and isRecording is never read. Compared with NOLO_MOVING, this list adds
                // GeofenceConfiguration and the location choice, passes 9.0 to quaternion rotation
                // and 50.0 to pressure, and merges the holder's config.
                val movingRawSensorConfig = setOf(
                        AccelerometerConfiguration(50.0),
                        ActivityRecognitionConfig(),
                        ActiveState.INSTANCE,
                        GyroscopeConfig(),
                        DefaultSettings.INSTANCE,
                        GeofenceConfiguration(),
                        if (pabloRequest.locationRequested) LocationConfiguration() else LocationConfiguration(0.016667, 105, 0.016667, 0.1, 488),
                        PhoneSignalConfiguration(true),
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

                // The timeout arguments equal NOLO_MOVING's. This PabloConfiguration is the only
                // one with a false second and true third argument, and
                // DataFinalizationConfiguration is always true here.
                val configSet = setOf(
                        StateTimeoutConfiguration(0.0F, false, false, true, 180L, 16),
                        NoopStorage.INSTANCE,
                        PabloConfiguration(50.0, false, true, 3326),
                        NoOpDefault.INSTANCE,
                        SensorFlowConfiguration.INSTANCE,
                        DataFinalizationConfiguration(true),
                        DefaultProcessor.INSTANCE,
                        DefaultConfiguration.INSTANCE,
                        NoopProcessor.INSTANCE,
                        FilterEngineConfig(0, true)
                    )

                // The flags match NOLO_MOVING's: not driving, but wakeful and foreground.
                ConfiguredState(
                    "UBI_MOVING",
                    rawConfig,
                    configSet,
                    params,
                    isDriving = false,
                    isWakeful = true,
                    isForeground = true,
                    nextState = UbiRequestingNextStateReference(ubiMovingFactory)
                )
            }
            // The requesting state's whole ConfiguredState comes from
            // ubiRequestingLocationFactory, which receives params unchanged.
            UbiRequestingState.INSTANCE -> ubiRequestingLocationFactory.createRequestingState(
                params
            )
            // Warmup is delegated the same way, with the same params.
            UbiWarmupType.INSTANCE -> ubiWarmupFactory.createWarmupState(params)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
