package com.dratetec.mobilesdk.sensorengine.internal

import java.util.concurrent.CancellationException

class GeofencePlantingException : CancellationException("Failed to plant geofence")
