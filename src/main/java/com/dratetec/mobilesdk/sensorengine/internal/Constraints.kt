package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.math.floor

internal object Constraints {
    fun toMillis(hertz: Double): Long = when (hertz) {
        -1.0 -> -1L
        0.0 -> 0L
        else -> floor(1 / hertz * 1000).toLong()
    }
}
