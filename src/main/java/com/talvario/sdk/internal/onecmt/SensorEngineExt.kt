package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.flow.Flow
import sensorengine.SensorEngine

/** The sensor engine with its enabled state kept: enableSensorEngine updates enabled. */
interface SensorEngineExt : SensorEngine {
    val enabled: Flow<Boolean>
}
