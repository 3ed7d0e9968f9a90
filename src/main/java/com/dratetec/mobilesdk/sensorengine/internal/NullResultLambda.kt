package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * Singleton instance of a function that converts a [BaseData] to a null.
 */
object NullResultLambda :  (BaseData) -> Nothing? {
    /**
     * Always returns null, whatever data it is given, and ignores its argument.
     */
    override fun invoke(p1: BaseData): Nothing? {
        return null
    }
}
