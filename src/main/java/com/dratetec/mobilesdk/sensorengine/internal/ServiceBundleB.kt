/*
 * Supplies a second set of eleven collectors, covering audio, location, screen, driving, timeout,
 * user activity and Wi-Fi sources, in the same function-returning-a-list shape as the other
 * bundles.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.ActivityRecognitionSource2
import app.sensor.DrivingSignalFlow
import app.sensor.LocationFlowSource2
import app.sensor.IntentFilter2
import app.sensor.ScreenStateFlowProvider
import app.sensor.AudioStateCollector
import app.sensor.TimeoutFlowUseCase
import app.sensor.UserActivityFlowSource
import app.sensor.WifiScanListFlow
import app.sensor.WifiStateFlow

/**
 * Each parameter is a provider, so collectors are built only on invoke. Unlike ServiceBundleA,
 * this class is public and takes the LocationFlowSource2 location type.
 */
class ServiceBundleB(
    private val singletonFactory: (@JvmSuppressWildcards Supplier<AudioStateCollector>),
    private val powerSensorFactory: (@JvmSuppressWildcards Supplier<IntentFilter2>),
    private val locationFlow: (@JvmSuppressWildcards Supplier<LocationFlowSource2>),
    private val screenState: (@JvmSuppressWildcards Supplier<ScreenStateFlowProvider>),
    private val driveState: (@JvmSuppressWildcards Supplier<DriveStateTracker>),
    private val drivingSignal: (@JvmSuppressWildcards Supplier<DrivingSignalFlow>),
    private val timeout: (@JvmSuppressWildcards Supplier<TimeoutFlowUseCase>),
    private val userActivity: (@JvmSuppressWildcards Supplier<UserActivityFlowSource>),
    private val activityRecognition: (@JvmSuppressWildcards Supplier<ActivityRecognitionSource2>),
    private val wifiState: (@JvmSuppressWildcards Supplier<WifiStateFlow>),
    private val wifiScanList: (@JvmSuppressWildcards Supplier<WifiScanListFlow>)
): () -> List<BaseCollector<*>> {
    /**
     * The list follows constructor order, and each call asks all eleven providers again, so reuse
     * of instances depends on provider scoping.
     */
    override fun invoke(): List<BaseCollector<*>> = listOf(
        this.singletonFactory.get(),
        powerSensorFactory.get(),
        this.locationFlow.get(),
        this.screenState.get(),
        this.driveState.get(),
        this.drivingSignal.get(),
        this.timeout.get(),
        this.userActivity.get(),
        this.activityRecognition.get(),
        this.wifiState.get(),
        this.wifiScanList.get()
    )
}
