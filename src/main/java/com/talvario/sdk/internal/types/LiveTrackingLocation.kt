package com.talvario.sdk.internal.types

import com.talvario.sdk.tuple.Location

/**
 * Where the phone or the tag's vehicle is now (or where its last drive ended), as
 * post_driver_location and post_tag_location send it. The coordinates appear in the logs only
 * when location logging is on.
 */
data class LiveTrackingLocation(
    val lat: Double,
    val lon: Double,
    val ts: Long,
    @Transient val isLocationLogged: Boolean,
) {
    constructor(location: Location, isLocationLogged: Boolean) :
        this(location.lat, location.lon, location.ts, isLocationLogged)

    constructor(lat: Float, lon: Float, ts: Long, isLocationLogged: Boolean) :
        this(lat.toDouble(), lon.toDouble(), ts, isLocationLogged)

    override fun toString(): String =
        if (isLocationLogged) "LiveTrackingLocation(lat=$lat, lon=$lon, ts=$ts)" else "LiveTrackingLocation(ts=$ts)"
}
