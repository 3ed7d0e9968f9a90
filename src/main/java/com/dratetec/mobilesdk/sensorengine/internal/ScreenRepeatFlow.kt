/*
 * Emits a screen event code once, or repeatedly on a timer when the code is 1 and the screen
 * configuration has its timer on.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenConfiguration
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

suspend fun FlowCollector<Int>.repeatAsNeeded(eventCode: Int, screenConfig: ScreenConfiguration) {
    val isRepeatingTimer = eventCode == 1 && screenConfig.timerOn
    if (isRepeatingTimer) {
        // Seconds become milliseconds: an initialDelaySeconds of 5 and seconds of 30 give 5000 and
        // 30000.
        runPeriodic(
            TimeUnit.SECONDS.toMillis(screenConfig.initialDelaySeconds.toLong()),
            TimeUnit.SECONDS.toMillis(screenConfig.seconds.toLong()),
        ) {
            emit(eventCode)
        }
    } else {
        emit(eventCode)
    }
}
