package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.LocationAuthorization

interface GpsStateProvider {
    fun provide(): LocationAuthorization
}
