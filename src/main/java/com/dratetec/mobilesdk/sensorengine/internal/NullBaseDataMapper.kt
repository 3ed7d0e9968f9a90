package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal object NullBaseDataMapper : (BaseData) -> Any? {
    /**
     * Maps every input to null.
     */
    override fun invoke(data: BaseData): Any? = null
}
