/*
 * Maps every sensor event to null, so no input ever triggers a state transition.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

object DiscardBaseData : (BaseData) -> StateTransition?  {
    override fun invoke(it: BaseData): StateTransition? {
        return null
    }
}
