package com.dratetec.mobilesdk.sensorengine.internal

/** How far the wakeup geofence planting has got. */
enum class PlantState {
    NotPlanted,
    Planting,
    Planted,
}
