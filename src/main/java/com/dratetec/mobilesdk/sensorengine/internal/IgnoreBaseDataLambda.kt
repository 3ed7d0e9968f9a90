/*
 * A shared function object that discards any BaseData and always returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

object IgnoreBaseDataLambda : (BaseData) -> Nothing? {
    override fun invoke(p1: BaseData): Nothing? {
        return null
    }
}
