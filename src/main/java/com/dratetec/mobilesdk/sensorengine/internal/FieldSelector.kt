package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

/**
 * Selects the isDriving field from a ConfiguredState.
 */
internal val FieldSelector: (ConfiguredState) -> Boolean get() =
    { it.isDriving }
