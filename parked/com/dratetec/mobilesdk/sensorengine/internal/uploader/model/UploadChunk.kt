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
import json.FieldKey

class UploadChunk<T>(
    @Transient
    private val points: List<T>,
    @Transient
    private val sessionProvider: DeviceInfoSource,
    @Transient
    private val versionInfo: NamedPair,
    @Transient
    private val wifiInfo: ConnectionChecker,
    @FieldKey("device_id")
    private val deviceId: String,
    @FieldKey("driver_id")
    private val driverId: String
) {
    @FieldKey("app_id")
    private val appId = versionInfo.getSecondaryText()
    @FieldKey("app_version")
    private val appVersion = versionInfo.getPrimaryText()
    @FieldKey("device_model")
    private val deviceModel = Build.MODEL
    @FieldKey("device_name")
    private val deviceName = Build.MODEL
    @FieldKey("device_type")
    private val deviceType = "ANDROID"
    @FieldKey("install_id")
    private val installId = sessionProvider.getVersion()
    @FieldKey("nickname")
    private val nickname = Build.MODEL
    @FieldKey("os_version")
    private val osVersion = Build.VERSION.RELEASE
    @FieldKey("schema_version")
    private val schemaVersion = 2
    @FieldKey("trip_end_hint")
    private val tripEndHint = 0
    @FieldKey("wifi_connected")
    private val wifiConnected = if (wifiInfo.isConnected()) 1 else 0

    // Only the map matching the type of the first point gets the points; all others stay null.
    @FieldKey("accelerometer")
    private val accelerometerPoints = run {
        // Only the first point is checked. A list that mixes types lands entirely under the first
        // point's key. An empty list leaves every points map null.
        if (points.isNotEmpty() && points[0] is AccelerometerData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("activity")
    private val activityRecognitionPoints = run {
        if (points.isNotEmpty() && points[0] is ActivityRecognitionData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("bluetooth")
    private val bluetoothPoints = run {
        if (points.isNotEmpty() && points[0] is BluetoothData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("client_event")
    private val clientEventPoints = run {
        if (points.isNotEmpty() && points[0] is ClientEventData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("device_context")
    private val deviceContextPoints = run {
        if (points.isNotEmpty() && points[0] is DeviceContextData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("event")
    private val eventPoints = run {
        if (points.isNotEmpty() && points[0] is EventData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("geofence")
    private val geofencePoints = run {
        if (points.isNotEmpty() && points[0] is GeofenceData) hashMapOf(Pair("points", points)) else null
    }

    /**
     * Location points go under the "gps" key.
     */
    @FieldKey("gps")
    private val gpsPoints = run {
        if (points.isNotEmpty() && points[0] is LocationData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("gravity")
    private val gravityPoints = run {
        if (points.isNotEmpty() && points[0] is GravityData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("gyroscope")
    private val gyroscopePoints = run {
        if (points.isNotEmpty() && points[0] is GyroscopeData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("infraction")
    private val infractionPoints = run {
        if (points.isNotEmpty() && points[0] is InfractionData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("magnetometer")
    private val magnetometerPoints = run {
        if (points.isNotEmpty() && points[0] is MagnetometerData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("pressure")
    private val pressurePoints = run {
        if (points.isNotEmpty() && points[0] is PressureData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("quaternion")
    private val quaternionPoints = run {
        if (points.isNotEmpty() && points[0] is QuaternionData) hashMapOf(Pair("points", points)) else null
    }

    /**
     * Significant motion points go under the "sigmo" key.
     */
    @FieldKey("sigmo")
    private val sigmoPoints = run {
        if (points.isNotEmpty() && points[0] is SignificantMotionData) hashMapOf(Pair("points", points)) else null
    }

    @FieldKey("state")
    private val statePoints = run {
        if (points.isNotEmpty() && points[0] is StateData) hashMapOf(Pair("points", points)) else null
    }

    /**
     * This key uses a hyphen, while the other multi-word keys use underscores.
     */
    @FieldKey("user-acceleration")
    private val userAccelPoints = run {
        if (points.isNotEmpty() && points[0] is UserAccelerationData) hashMapOf(Pair("points", points)) else null
    }

    @Transient
    private val lastPoint = false

    /**
     * Equality uses only the constructor inputs and lastPoint. The derived metadata fields are
     * left out, since they are computed from those same inputs at construction time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadChunk<*>) return false

        if (lastPoint != other.lastPoint) return false
        if (points != other.points) return false
        // The source objects are compared with their own equals, which may be identity, so chunks
        // built with different provider instances can differ.
        if (sessionProvider != other.sessionProvider) return false
        if (versionInfo != other.versionInfo) return false
        if (wifiInfo != other.wifiInfo) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun hashCode(): Int {
        // The order and fields match equals, which keeps hashing consistent with equality.
        var result = if (lastPoint) 1 else 0
        result = 31 * result + points.hashCode()
        result = 31 * result + sessionProvider.hashCode()
        result = 31 * result + versionInfo.hashCode()
        result = 31 * result + wifiInfo.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun toString(): String =
        "UploadChunk(lastPoint=$lastPoint, points=$points, sessionProvider=$sessionProvider, " +
            "versionInfo=$versionInfo, wifiInfo=$wifiInfo, deviceId=$deviceId, driverId=$driverId)"
}
