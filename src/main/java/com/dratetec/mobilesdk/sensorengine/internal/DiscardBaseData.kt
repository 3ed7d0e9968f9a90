package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Mapper that ignores every event and always returns null.
 */
object DiscardBaseData : (BaseData) -> Any?  {
    override fun invoke(it: BaseData): Any? {
        return null
    }
}
