/*
 * Selects the foreground flag from a configured state, returned as Any?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

object ValueSelector: Function1<ConfiguredState, Any?> {
    override fun invoke(state: ConfiguredState): Any? {
        return state.isForeground
    }
}
