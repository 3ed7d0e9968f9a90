/*
 * Polls the keyguard and power managers and turns their readings into a flow of ScreenState
 * values, one sample per interval.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.KeyguardManager
import android.os.PowerManager

import app.sensor.ScreenState
import app.sensor.ScreenStateSource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AndroidScreenStateWrapper(
    val powerManager: PowerManager,
    val keyguardManager: KeyguardManager
) : ScreenStateSource {
    /**
     * Each collector runs its own endless poll: it emits at once, then waits interval
     * milliseconds, until its coroutine is cancelled.
     */
    override fun observeScreenState(interval: Long): Flow<ScreenState> = flow {
        while (true) {
            emit(
                ScreenState(
                    keyguardManager.isKeyguardLocked,
                    powerManager.isInteractive
                )
            )

            delay(interval)
        }
    }

}
