/*
 * Parses each incoming JSON string with the applier's parser into a string-keyed map and passes
 * that map to the upstream collector, one map per incoming value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.StringObjectMapToken

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.flow.FlowCollector

class SensorFlowConfigCollector<T>(
    val upstream: FlowCollector<Map<String, Any>>,
    val applier: SensorFlowConfigApplierImpl,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        var jsonMap: Map<String, Any> = emptyMap()
        if (!value.isNullOrBlank()) {
            try {
                val result: Map<String, Any?> = applier.parser.fromJson(value, StringObjectMapToken().type)
                // Entries with null values are dropped, so {"a":true,"b":null} forwards only a.
                jsonMap = result.entries.mapNotNull { (key, entryValue) -> if (entryValue != null) key to entryValue else null }.toMap()
            } catch (e: JsonSyntaxException) {
                LogDispatcher.logWarning(
                    Gson::class.java.simpleName,
                    "Malformed sensor flow json config",
                    mapOf("json" to value),
                    e
                )
            }
        }
        // Null, blank or malformed input still emits an empty map downstream.
        upstream.emit(jsonMap)
    }
}
