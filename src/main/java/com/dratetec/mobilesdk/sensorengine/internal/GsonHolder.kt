@file:JvmName("GsonHolder")

package com.dratetec.mobilesdk.sensorengine.internal

import com.google.gson.Gson

/**
 * Lazy with the default synchronized mode, so one Gson instance is built on first use and shared.
 */
@JvmField
val gson: Lazy<Gson> = lazy(
    object : Function0<Gson> {
        override fun invoke(): Gson {
            return Gson()
        }
    }
)
