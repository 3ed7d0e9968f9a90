/*
 * Mapper that produces no state transition for any input, always returning null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal object NullBaseDataMapper : (BaseData) -> StateTransition? {
    override fun invoke(data: BaseData): StateTransition? = null
}
