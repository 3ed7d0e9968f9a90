package com.dratetec.mobilesdk.sensorengine.internal

import com.google.gson.Gson

/**
 * The one Gson the engine's DAOs use for their JSON columns, made on first use.
 */
object GsonHolder {
    val gson: Lazy<Gson> = lazy { Gson() }
}
