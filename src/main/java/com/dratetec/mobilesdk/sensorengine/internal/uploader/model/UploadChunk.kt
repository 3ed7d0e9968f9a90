/*
 * Builds one upload payload for a batch of sensor points of a single kind, shaped for Gson by the
 * serialized field names. The points list and the three source objects are transient, so Gson
 * skips them. Their values reach the output only through fields computed once at construction: app
 * and install ids, device details from Build, a Wi-Fi flag, and a per-kind map holding the points.
 * The kind is chosen by testing the first point against each data class. Equality, hashing and
 * toString work on the constructor inputs, not on the serialized fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import android.os.Build
import app.sensor.ConnectionChecker
import app.sensor.DeviceInfoSource
import app.sensor.NamedPair
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.google.gson.annotations.SerializedName

/**
 * T is unconstrained, but a points map is filled only when the first element is one of the
 * seventeen data classes tested below.
 */
class UploadChunk<T>(
    @Transient
    private val points: List<T>,
    @Transient
    private val sessionProvider: DeviceInfoSource,
    @Transient
    private val versionInfo: NamedPair,
    @Transient
    private val wifiInfo: ConnectionChecker,
    @SerializedName("device_id")
    private val deviceId: String,
    @SerializedName("driver_id")
    private val driverId: String
) {
    /**
     * Property initializers run in declaration order after the constructor values are stored, so
     * versionInfo, sessionProvider and wifiInfo are usable here. Each of them is read once and
     * never refreshed.
     */
    @SerializedName("app_id")
    private val appId = versionInfo.getSecondaryText()
    @SerializedName("app_version")
    private val appVersion = versionInfo.getPrimaryText()
    /**
     * deviceModel, deviceName and nickname all take Build.MODEL, so these three fields always
     * carry the same text.
     */
    @SerializedName("device_model")
    private val deviceModel = Build.MODEL
    @SerializedName("device_name")
    private val deviceName = Build.MODEL
    @SerializedName("device_type")
    private val deviceType = "ANDROID"
    @SerializedName("install_id")
    private val installId = sessionProvider.getVersion()
    @SerializedName("nickname")
    private val nickname = Build.MODEL
    @SerializedName("os_version")
    private val osVersion = Build.VERSION.RELEASE
    /**
     * Fixed for every chunk: schema version 2 and a trip end hint of 0.
     */
    @SerializedName("schema_version")
    private val schemaVersion = 2
    @SerializedName("trip_end_hint")
    private val tripEndHint = 0
    /**
     * Records connectivity once, when the object is built, and sends it as 1 or 0 rather than a
     * boolean. A chunk built while offline and sent later still reports 0.
     */
    @SerializedName("wifi_connected")
    private val wifiConnected = if (wifiInfo.isConnected()) 1 else 0

    // Only the map matching the type of the first point gets the points; all others stay null.
    @SerializedName("accelerometer")
    private val accelerometerPoints = run {
        // Example: points = [AccelerometerData, GyroscopeData] fills only this map, with both
        // elements under the key "points". Later elements are never type-checked, and an empty
        // list leaves every map null.
        if (points.isNotEmpty() && points[0] is AccelerometerData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("activity")
    private val activityRecognitionPoints = run {
        if (points.isNotEmpty() && points[0] is ActivityRecognitionData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("bluetooth")
    private val bluetoothPoints = run {
        if (points.isNotEmpty() && points[0] is BluetoothData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("client_event")
    private val clientEventPoints = run {
        if (points.isNotEmpty() && points[0] is ClientEventData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("device_context")
    private val deviceContextPoints = run {
        if (points.isNotEmpty() && points[0] is DeviceContextData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("event")
    private val eventPoints = run {
        if (points.isNotEmpty() && points[0] is EventData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("geofence")
    private val geofencePoints = run {
        if (points.isNotEmpty() && points[0] is GeofenceData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("gps")
    private val gpsPoints = run {
        // LocationData points are sent under the name gps.
        if (points.isNotEmpty() && points[0] is LocationData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("gravity")
    private val gravityPoints = run {
        if (points.isNotEmpty() && points[0] is GravityData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("gyroscope")
    private val gyroscopePoints = run {
        if (points.isNotEmpty() && points[0] is GyroscopeData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("infraction")
    private val infractionPoints = run {
        if (points.isNotEmpty() && points[0] is InfractionData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("magnetometer")
    private val magnetometerPoints = run {
        if (points.isNotEmpty() && points[0] is MagnetometerData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("pressure")
    private val pressurePoints = run {
        if (points.isNotEmpty() && points[0] is PressureData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("quaternion")
    private val quaternionPoints = run {
        if (points.isNotEmpty() && points[0] is QuaternionData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("sigmo")
    private val sigmoPoints = run {
        if (points.isNotEmpty() && points[0] is SignificantMotionData) hashMapOf(Pair("points", points)) else null
    }

    @SerializedName("state")
    private val statePoints = run {
        if (points.isNotEmpty() && points[0] is StateData) hashMapOf(Pair("points", points)) else null
    }

    /**
     * This name uses a hyphen, unlike underscored names such as client_event.
     */
    @SerializedName("user-acceleration")
    private val userAccelPoints = run {
        if (points.isNotEmpty() && points[0] is UserAccelerationData) hashMapOf(Pair("points", points)) else null
    }

    @Transient
    private val lastPoint = false

    /**
     * Compares only the constructor inputs and lastPoint and leaves out the computed fields. Two
     * equal chunks can still serialize differently, for example when wifiConnected was read at
     * different moments.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadChunk<*>) return false

        if (lastPoint != other.lastPoint) return false
        if (points != other.points) return false
        if (sessionProvider != other.sessionProvider) return false
        if (versionInfo != other.versionInfo) return false
        if (wifiInfo != other.wifiInfo) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    /**
     * Mirrors equals field for field: it starts from 1 or 0 for lastPoint and folds in each later
     * hash with a factor of 31.
     */
    override fun hashCode(): Int {
        var result = if (lastPoint) 1 else 0
        result = 31 * result + points.hashCode()
        result = 31 * result + sessionProvider.hashCode()
        result = 31 * result + versionInfo.hashCode()
        result = 31 * result + wifiInfo.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    /**
     * Prints the constructor inputs, including every point, rather than the serialized fields, so
     * large batches give long strings.
     */
    override fun toString(): String =
        "UploadChunk(lastPoint=$lastPoint, points=$points, sessionProvider=$sessionProvider, " +
            "versionInfo=$versionInfo, wifiInfo=$wifiInfo, deviceId=$deviceId, driverId=$driverId)"
}
