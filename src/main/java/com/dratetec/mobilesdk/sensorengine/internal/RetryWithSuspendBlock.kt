/*
 * Wraps a suspend block as a collector lambda that ignores the collector and discards the block's
 * result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

fun (suspend () -> Any?).run(): suspend FlowCollector<Any?>.() -> Unit = {
    this@run.invoke()
}
