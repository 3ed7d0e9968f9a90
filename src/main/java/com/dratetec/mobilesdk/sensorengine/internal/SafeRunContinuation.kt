/*
 * Runs a suspend block and catches any Throwable it throws, logging it as a warning tagged with
 * the target's class name instead of rethrowing it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher

internal class SafeRunContinuation(private val target: Any, private val function: suspend () -> Unit) {

    internal suspend fun run() {
        return try {
            function()
        } catch (t: Throwable) {
            LogDispatcher.logWarning(this.target::class.java.simpleName, "Unexpected error occured", emptyMap(), t)
        }
    }
}
