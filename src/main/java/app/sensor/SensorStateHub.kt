/*
 * Groups the sensor and state collectors into three lazily built lists and pushes configuration
 * into collectors. The constructor passes its Suppliers straight into ServiceBundleA,
 * ServiceBundleB and ServiceBundleC, which serve as the initializers of mainStates, tupleStates
 * and motionStates, so no list exists until its value is first read. sendStateData reads
 * mainStates, so its first call builds that list. applyConfig is a separate static step: given one
 * collector and a set of configurations, it picks the configuration type that matches the
 * collector and writes it into that collector's stateFlow.
 */
package app.sensor

import javax.inject.Provider as Supplier
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.DriveStateTracker
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceCollector
import com.dratetec.mobilesdk.sensorengine.internal.ServiceBundleA
import com.dratetec.mobilesdk.sensorengine.internal.ServiceBundleB
import com.dratetec.mobilesdk.sensorengine.internal.ServiceBundleC
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData

/**
 * None of the 29 Suppliers is kept as a property; each is only handed to the bundles below. Nine
 * of them go into two bundles: accelerometer, gravity, gyroscope, magnetometer, pressure, both
 * quaternion collectors and user acceleration go into A and C, and locationTupleCollector goes
 * into B and C. Whether two bundles then hold one instance or two depends on how each Supplier is
 * bound.
 */
internal class SensorStateHub(
    accelerometerCollector: Supplier<AccelerometerCollector>,
    activityRecognitionCollector: Supplier<RecognitionFlowSource>,
    androidAutoStatusCollector: Supplier<CarModeFlow>,
    audioStateCollector: Supplier<AudioStateCollector>,
    batteryTupleCollector: Supplier<IntentFilter2>,
    bluetoothCollector: Supplier<LatestBluetoothFlow>,
    clientEventCollector: Supplier<BufferedSensorSource>,
    geofenceCollector: Supplier<GeofenceCollector>,
    gravityCollector: Supplier<GravityDataCollector>,
    gyroscopeCollector: Supplier<GyroscopeCollector>,
    locationCollector: Supplier<LocationFlowSource>,
    locationTupleCollector: Supplier<LocationFlowSource2>,
    magnetometerCollector: Supplier<MagnetometerSensorSource>,
    phoneCollector: Supplier<PhoneSignalFlow>,
    pressureCollector: Supplier<PressureSensorCollector>,
    quaternionGameRotationCollector: Supplier<NetworkSession>,
    quaternionRotationCollector: Supplier<SensorEventCollector>,
    screenCollector: Supplier<DisplayStateFlowMapper>,
    screenStateCollector: Supplier<ScreenStateFlowProvider>,
    significantMotionCollector: Supplier<SignificantMotionCollector>,
    startStopTupleCollector: Supplier<DriveStateTracker>,
    stateChangeCollector: Supplier<DrivingSignalFlow>,
    stateCollector: Supplier<SensorDataFlow>,
    telephoneTupleCollector: Supplier<TimeoutFlowUseCase>,
    userAccelerationCollector: Supplier<UserAccelerationCollector>,
    userActivityTransitionTupleCollector: Supplier<UserActivityFlowSource>,
    userActivityTupleCollector: Supplier<ActivityRecognitionSource2>,
    wifiInfoTupleCollector: Supplier<WifiStateFlow>,
    wifiScanListTupleCollector: Supplier<WifiScanListFlow>,
) {
    // Here lazy() takes a function, so the ServiceBundleA object is itself the initializer. It is
    // built when the hub is constructed but invoked only on the first read of mainStates.value.
    // The default lazy mode synchronizes that first read, so the list is produced once and the
    // same list is returned afterwards. This bundle receives 18 Suppliers.
    val mainStates: Lazy<List<*>> = lazy(
        ServiceBundleA(
            accelerometer = accelerometerCollector,
            recognition = activityRecognitionCollector,
            carMode = androidAutoStatusCollector,
            bluetooth = bluetoothCollector,
            bufferedSensor = clientEventCollector,
            geofence = geofenceCollector,
            gravity = gravityCollector,
            gyroscope = gyroscopeCollector,
            location = locationCollector,
            magnetometer = magnetometerCollector,
            phoneSignal = phoneCollector,
            pressure = pressureCollector,
            networkSession = quaternionGameRotationCollector,
            sensorEvent = quaternionRotationCollector,
            displayState = screenCollector,
            significantMotion = significantMotionCollector,
            sensorData = stateCollector,
            userAcceleration = userAccelerationCollector
        )
    )
    // Built the same way as mainStates, from 11 Suppliers. No type is declared, so the element
    // type comes from whatever ServiceBundleB returns.
    val tupleStates = lazy(
        ServiceBundleB(
            singletonFactory = audioStateCollector,
            powerSensorFactory = batteryTupleCollector,
            locationFlow = locationTupleCollector,
            screenState = screenStateCollector,
            driveState = startStopTupleCollector,
            drivingSignal = stateChangeCollector,
            timeout = telephoneTupleCollector,
            userActivity = userActivityTransitionTupleCollector,
            activityRecognition = userActivityTupleCollector,
            wifiState = wifiInfoTupleCollector,
            wifiScanList = wifiScanListTupleCollector
        )
    )

    // Takes 9 Suppliers, and each of them also appears in mainStates or tupleStates.
    val motionStates = lazy(
        ServiceBundleC(
            networkSession = quaternionGameRotationCollector,
            sensorEvent = quaternionRotationCollector,
            userAcceleration = userAccelerationCollector,
            locationFlow = locationTupleCollector,
            accelerometer = accelerometerCollector,
            magnetometer = magnetometerCollector,
            gravity = gravityCollector,
            gyroscope = gyroscopeCollector,
            pressure = pressureCollector
        )
    )

    // Sends one StateData record, describing a tracking-state change, to the SensorDataFlow found
    // in mainStates. The call suspends while dataChannel does not accept the element.
    suspend fun sendStateData(input: StateTransition) {
        // Reading mainStates.value here builds the list on the first call. filterIsInstance keeps
        // every SensorDataFlow in list order, and last() picks the final one. If the list holds
        // none, last() throws NoSuchElementException and nothing is sent.
        val collector = mainStates.value.filterIsInstance<SensorDataFlow>().last()
        // Battery level and both timestamps come from the chosen collector, and the reason and the
        // state name come from input. Accuracy, latitude, longitude, radius and id are fixed to
        // zero rather than read from any location source.
        collector.dataChannel.send(
            StateData(
                batteryLevel = collector.batteryInfo.getValue(),
                lastKnownAccuracy = 0F,
                lastKnownLatitude = 0.0,
                lastKnownLongitude = 0.toDouble(),
                lastKnownRadius = 0F,
                stateChangeReason = input.transitionReason,
                trackingState = input.newState.name,
                timestamp = collector.timeProvider.epochMillis,
                filterEngineTimestamp = androidx.compose.runtime.k_2.g(collector.filterEngineTimeProvider),
                id = 0L,
            )
        )
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun applyConfig(
            collector: BaseCollector<*>,
            configs: Set<BaseConfiguration?>
        ) {
            // Branches are tested from top to bottom and only the first match runs, so a collector
            // that is an instance of two listed types gets the configuration of the earlier one. A
            // collector of no listed type reaches else, which throws IllegalStateException naming
            // its class.
            when (collector) {
                is AccelerometerCollector -> {
                    // Every branch has the same shape. The filter tests against a nullable type,
                    // so null entries in configs match as well as real configurations, and
                    // lastOrNull takes the last match in the set's iteration order. Example: with
                    // configs iterated as AccelerometerConfiguration a1, GyroscopeConfig g, null,
                    // the filter keeps a1 and null, last is null, and stateFlow.value is set to
                    // null. If nothing matches, null is written as well, replacing any earlier
                    // configuration. The cast to BaseCollector<...> is unchecked because of type
                    // erasure. The cast of last cannot fail, since the filter kept only matching
                    // values.
                    val last = configs.filter { it is AccelerometerConfiguration? }.lastOrNull()
                    (collector as BaseCollector<AccelerometerConfiguration>).stateFlow.value = last as AccelerometerConfiguration?

                }

                is RecognitionFlowSource -> {
                    // RecognitionFlowSource, passed in as activityRecognitionCollector, takes
                    // ActivityRecognitionConfig. This type is distinct from the
                    // UserActivityTupleConfiguration used further down.
                    val last = configs.filter { it is ActivityRecognitionConfig? }.lastOrNull()
                    (collector as BaseCollector<ActivityRecognitionConfig>).stateFlow.value = last as ActivityRecognitionConfig?

                }

                is CarModeFlow -> {
                    // CarModeFlow, the type behind androidAutoStatusCollector, is configured with
                    // ActiveState.
                    val last = configs.filter { it is ActiveState? }.lastOrNull()
                    (collector as BaseCollector<ActiveState>).stateFlow.value = last as ActiveState?

                }

                is IntentFilter2 -> {
                    // IntentFilter2 is the type behind batteryTupleCollector and takes
                    // BatteryConfiguration.
                    val last = configs.filter { it is BatteryConfiguration? }.lastOrNull()
                    (collector as BaseCollector<BatteryConfiguration>).stateFlow.value = last as BatteryConfiguration?

                }

                is LatestBluetoothFlow -> {
                    val last = configs.filter { it is BluetoothConfiguration? }.lastOrNull()
                    (collector as BaseCollector<BluetoothConfiguration>).stateFlow.value = last as BluetoothConfiguration?

                }

                is BufferedSensorSource -> {
                    // BufferedSensorSource, supplied as clientEventCollector, takes
                    // DefaultSettings.
                    val last = configs.filter { it is DefaultSettings? }.lastOrNull()
                    (collector as BaseCollector<DefaultSettings>).stateFlow.value = last as DefaultSettings?

                }

                is GeofenceCollector -> {
                    val last = configs.filter { it is GeofenceConfiguration? }.lastOrNull()
                    (collector as BaseCollector<GeofenceConfiguration>).stateFlow.value = last as GeofenceConfiguration?

                }

                is GravityDataCollector -> {
                    val last = configs.filter { it is GravityConfiguration? }.lastOrNull()
                    (collector as BaseCollector<GravityConfiguration>).stateFlow.value = last as GravityConfiguration?

                }

                is GyroscopeCollector -> {
                    val last = configs.filter { it is GyroscopeConfig? }.lastOrNull()
                    (collector as BaseCollector<GyroscopeConfig>).stateFlow.value = last as GyroscopeConfig?

                }

                is LocationFlowSource -> {
                    val last = configs.filter { it is LocationConfiguration? }.lastOrNull()
                    (collector as BaseCollector<LocationConfiguration>).stateFlow.value = last as LocationConfiguration?

                }

                is MagnetometerSensorSource -> {
                    val last = configs.filter { it is MagnetometerConfiguration? }.lastOrNull()
                    (collector as BaseCollector<MagnetometerConfiguration>).stateFlow.value = last as MagnetometerConfiguration?

                }

                is PhoneSignalFlow -> {
                    val last = configs.filter { it is PhoneSignalConfiguration? }.lastOrNull()
                    (collector as BaseCollector<PhoneSignalConfiguration>).stateFlow.value = last as PhoneSignalConfiguration?

                }

                is PressureSensorCollector -> {
                    val last = configs.filter { it is PressureConfiguration? }.lastOrNull()
                    (collector as BaseCollector<PressureConfiguration>).stateFlow.value = last as PressureConfiguration?

                }

                is NetworkSession -> {
                    // NetworkSession (quaternionGameRotationCollector) takes
                    // QuaternionRotationConfig. This type is distinct from the
                    // QuaternionRotationConfiguration used by SensorEventCollector below, so a set
                    // holding only one of them configures only one rotation collector and writes
                    // null into the other.
                    val last = configs.filter { it is QuaternionRotationConfig? }.lastOrNull()
                    (collector as BaseCollector<QuaternionRotationConfig>).stateFlow.value = last as QuaternionRotationConfig?

                }

                is SensorEventCollector -> {
                    val last = configs.filter { it is QuaternionRotationConfiguration? }.lastOrNull()
                    (collector as BaseCollector<QuaternionRotationConfiguration>).stateFlow.value = last as QuaternionRotationConfiguration?

                }

                is DisplayStateFlowMapper -> {
                    val last = configs.filter { it is ScreenConfiguration? }.lastOrNull()
                    (collector as BaseCollector<ScreenConfiguration>).stateFlow.value = last as ScreenConfiguration?

                }

                is SignificantMotionCollector -> {
                    // SignificantMotionCollector takes DefaultTrigger.
                    val last = configs.filter { it is DefaultTrigger? }.lastOrNull()
                    (collector as BaseCollector<DefaultTrigger>).stateFlow.value = last as DefaultTrigger?

                }

                is SensorDataFlow -> {
                    // SensorDataFlow, the collector that sendStateData writes to, is configured
                    // with ZeroLevelProvider.
                    val last = configs.filter { it is ZeroLevelProvider? }.lastOrNull()
                    (collector as BaseCollector<ZeroLevelProvider>).stateFlow.value = last as ZeroLevelProvider?

                }

                is UserAccelerationCollector -> {
                    val last = configs.filter { it is UserAccelerationConfig? }.lastOrNull()
                    (collector as BaseCollector<UserAccelerationConfig>).stateFlow.value = last as UserAccelerationConfig?

                }

                is TimeoutFlowUseCase -> {
                    // TimeoutFlowUseCase is the type behind telephoneTupleCollector and takes
                    // TelephoneConfiguration.
                    val last = configs.filter { it is TelephoneConfiguration? }.lastOrNull()
                    (collector as BaseCollector<TelephoneConfiguration>).stateFlow.value = last as TelephoneConfiguration?

                }

                is ScreenStateFlowProvider -> {
                    // ScreenStateFlowProvider takes UiTupleConfiguration, which is separate from
                    // the ScreenConfiguration used by DisplayStateFlowMapper above.
                    val last = configs.filter { it is UiTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<UiTupleConfiguration>).stateFlow.value = last as UiTupleConfiguration?

                }

                is AudioStateCollector -> {
                    val last = configs.filter { it is AudioStateConfiguration? }.lastOrNull()
                    (collector as BaseCollector<AudioStateConfiguration>).stateFlow.value = last as AudioStateConfiguration?

                }

                is DrivingSignalFlow -> {
                    // DrivingSignalFlow, supplied as stateChangeCollector, takes IdleState.
                    val last = configs.filter { it is IdleState? }.lastOrNull()
                    (collector as BaseCollector<IdleState>).stateFlow.value = last as IdleState?

                }

                is DriveStateTracker -> {
                    // A DriveStateTracker takes a StartStopTupleConfiguration from the same set.
                    val last = configs.filter { it is StartStopTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<StartStopTupleConfiguration>).stateFlow.value = last as StartStopTupleConfiguration?

                }

                is LocationFlowSource2 -> {
                    // LocationFlowSource2 takes LocationTupleConfiguration. It is tested after
                    // LocationFlowSource, so a collector reaches this branch only if it is not
                    // also a LocationFlowSource.
                    val last = configs.filter { it is LocationTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<LocationTupleConfiguration>).stateFlow.value = last as LocationTupleConfiguration?

                }

                is ActivityRecognitionSource2 -> {
                    val last = configs.filter { it is UserActivityTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<UserActivityTupleConfiguration>).stateFlow.value = last as UserActivityTupleConfiguration?

                }

                is UserActivityFlowSource -> {
                    // Tested after ActivityRecognitionSource2. The two user-activity tuple
                    // collectors take separate configuration types, one for transitions and one
                    // for plain activity tuples.
                    val last =
                        configs.filter { it is UserActivityTransitionTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<UserActivityTransitionTupleConfiguration>).stateFlow.value = last as UserActivityTransitionTupleConfiguration?

                }

                is WifiStateFlow -> {
                    // WifiStateFlow, supplied as wifiInfoTupleCollector, takes
                    // WifiInfoTupleConfig.
                    val last = configs.filter { it is WifiInfoTupleConfig? }.lastOrNull()
                    (collector as BaseCollector<WifiInfoTupleConfig>).stateFlow.value = last as WifiInfoTupleConfig?

                }

                is WifiScanListFlow -> {
                    // This is the last listed type; any collector not matched by this point falls
                    // to the error branch.
                    val last =
                        configs.filter { it is WifiScanListTupleConfiguration? }.lastOrNull()
                    (collector as BaseCollector<WifiScanListTupleConfiguration>).stateFlow.value = last as WifiScanListTupleConfiguration?

                }

                else -> error("Unknown collector: ${collector::class.java}")
            }
        }
    }
}
