package com.dratetec.mobilesdk.sensorengine.internal

/** The location accuracy the app may use, as its location permissions grant it. */
enum class LocationAccuracyState {
    PRECISE,
    APPROXIMATE,
    DENIED,
    UNKNOWN,
}
