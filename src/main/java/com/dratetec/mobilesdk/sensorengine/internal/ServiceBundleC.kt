/*
 * Supplies a narrower set of nine collectors, mainly raw motion and pressure sensors plus network
 * session, sensor event and location, from providers that are queried on each invoke.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.AccelerometerCollector
import app.sensor.GravityDataCollector
import app.sensor.GyroscopeCollector
import app.sensor.LocationFlowSource2
import app.sensor.MagnetometerSensorSource
import app.sensor.NetworkSession
import app.sensor.PressureSensorCollector
import app.sensor.SensorEventCollector
import app.sensor.UserAccelerationCollector

/**
 * Eight of these collector types also appear in ServiceBundleA, while location here uses
 * LocationFlowSource2, as ServiceBundleB does.
 */
class ServiceBundleC(
    private val networkSession: (@JvmSuppressWildcards Supplier<NetworkSession>),
    private val sensorEvent: (@JvmSuppressWildcards Supplier<SensorEventCollector>),
    private val userAcceleration: (@JvmSuppressWildcards Supplier<UserAccelerationCollector>),
    private val locationFlow: (@JvmSuppressWildcards Supplier<LocationFlowSource2>),
    private val accelerometer: (@JvmSuppressWildcards Supplier<AccelerometerCollector>),
    private val magnetometer: (@JvmSuppressWildcards Supplier<MagnetometerSensorSource>),
    private val gravity: (@JvmSuppressWildcards Supplier<GravityDataCollector>),
    private val gyroscope: (@JvmSuppressWildcards Supplier<GyroscopeCollector>),
    private val pressure: (@JvmSuppressWildcards Supplier<PressureSensorCollector>),
): () -> List<BaseCollector<*>> {
    /**
     * Invoking this alongside ServiceBundleA requests those eight shared types twice, and whether
     * that yields one instance or two depends on provider scoping.
     */
    override fun invoke(): List<BaseCollector<*>> = listOf(
        this.networkSession.get(),
        this.sensorEvent.get(),
        this.userAcceleration.get(),
        this.locationFlow.get(),
        this.accelerometer.get(),
        this.magnetometer.get(),
        this.gravity.get(),
        this.gyroscope.get(),
        this.pressure.get(),
    )
}
