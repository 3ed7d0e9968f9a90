/*
 * Wraps a sensor engine, delegating its members and exposing the last requested enabled state as a
 * read-only flow that starts false.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.SensorEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SensorEngineExtImpl(
    private val sensorEngine: SensorEngine,
) : SensorEngineExt, SensorEngine by sensorEngine {

    private val enabledState = MutableStateFlow(false)

    override val enabled: Flow<Boolean>
        get() = enabledState.asStateFlow()

    override suspend fun enableSensorEngine(enabled: Boolean) {
        sensorEngine.enableSensorEngine(enabled)
        // The flow updates only after the engine call returns without throwing.
        enabledState.value = enabled
    }
}
