/*
 * Builds a fixed list of eighteen collectors from injected providers, covering motion sensors,
 * location, connectivity, display and activity sources. The class is itself a function that
 * returns List<BaseCollector<*>>, so a consumer can call it to get the whole set without depending
 * on each collector type. Nothing is created at construction; each collector is fetched from its
 * provider only when the function is invoked.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import javax.inject.Provider as Supplier
import app.sensor.AccelerometerCollector
import app.sensor.BufferedSensorSource
import app.sensor.CarModeFlow
import app.sensor.DisplayStateFlowMapper
import app.sensor.GravityDataCollector
import app.sensor.GyroscopeCollector
import app.sensor.LocationFlowSource
import app.sensor.MagnetometerSensorSource
import app.sensor.NetworkSession
import app.sensor.PhoneSignalFlow
import app.sensor.PressureSensorCollector
import app.sensor.SensorDataFlow
import app.sensor.SensorEventCollector
import app.sensor.LatestBluetoothFlow
import app.sensor.RecognitionFlowSource
import app.sensor.SignificantMotionCollector
import app.sensor.UserAccelerationCollector

internal class ServiceBundleA(
    private val accelerometer: (@JvmSuppressWildcards Supplier<AccelerometerCollector>),
    private val recognition: (@JvmSuppressWildcards Supplier<RecognitionFlowSource>),
    private val carMode: (@JvmSuppressWildcards Supplier<CarModeFlow>),
    private val bluetooth: (@JvmSuppressWildcards Supplier<LatestBluetoothFlow>),
    private val bufferedSensor: (@JvmSuppressWildcards Supplier<BufferedSensorSource>),
    private val geofence: (@JvmSuppressWildcards Supplier<GeofenceCollector>),
    private val gravity: (@JvmSuppressWildcards Supplier<GravityDataCollector>),
    private val gyroscope: (@JvmSuppressWildcards Supplier<GyroscopeCollector>),
    private val location: (@JvmSuppressWildcards Supplier<LocationFlowSource>),
    private val magnetometer: (@JvmSuppressWildcards Supplier<MagnetometerSensorSource>),
    private val phoneSignal: (@JvmSuppressWildcards Supplier<PhoneSignalFlow>),
    private val pressure: (@JvmSuppressWildcards Supplier<PressureSensorCollector>),
    private val networkSession: (@JvmSuppressWildcards Supplier<NetworkSession>),
    private val sensorEvent: (@JvmSuppressWildcards Supplier<SensorEventCollector>),
    private val displayState: (@JvmSuppressWildcards Supplier<DisplayStateFlowMapper>),
    private val significantMotion: (@JvmSuppressWildcards Supplier<SignificantMotionCollector>),
    private val sensorData: (@JvmSuppressWildcards Supplier<SensorDataFlow>),
    private val userAcceleration: (@JvmSuppressWildcards Supplier<UserAccelerationCollector>)
): () -> List<BaseCollector<*>> {
    // Each call runs get on all eighteen providers in constructor order. Whether the same or new
    // instances come back depends on how each provider is scoped, so two calls may produce
    // duplicate collectors.
    override fun invoke(): List<BaseCollector<*>> = listOf(
        this.accelerometer.get(),
        this.recognition.get(),
        this.carMode.get(),
        this.bluetooth.get(),
        this.bufferedSensor.get(),
        this.geofence.get(),
        this.gravity.get(),
        this.gyroscope.get(),
        this.location.get(),
        this.magnetometer.get(),
        this.phoneSignal.get(),
        this.pressure.get(),
        this.networkSession.get(),
        this.sensorEvent.get(),
        this.displayState.get(),
        this.significantMotion.get(),
        this.sensorData.get(),
        this.userAcceleration.get(),
    )
}
