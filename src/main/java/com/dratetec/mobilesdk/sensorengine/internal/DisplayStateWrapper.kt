/*
 * Turns screen-on, screen-off and user-present broadcasts into a running display state that pairs
 * the default display's state with whether the user is present. The fold starts from the current
 * display state with presence unknown (null), and shareIn starts at once and replays the latest
 * value to late collectors.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import android.view.Display
import android.view.WindowManager
import app.sensor.AndroidDisplayState
import app.sensor.BroadcastFlowSource
import app.sensor.DisplayStateInfo
import app.sensor.UpdateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn

class DisplayStateWrapper(
    broadcastFlow: BroadcastFlowSource,
    private val windowManager: WindowManager?,
    scope: CoroutineScope
) : UpdateSource {
    private val state = broadcastFlow.listen(
        Intent.ACTION_USER_PRESENT,
        Intent.ACTION_SCREEN_OFF,
        Intent.ACTION_SCREEN_ON
    ).runningFold(
        AndroidDisplayState(displayState(), null)
    ) { acc, intent ->
        when (intent.action) {
            // Unlocking sets presence to true and screen-off resets it to false, while screen-on
            // falls to the else branch and keeps the previous presence.
            Intent.ACTION_USER_PRESENT -> AndroidDisplayState(displayState(), true)

            Intent.ACTION_SCREEN_OFF -> AndroidDisplayState(displayState(), false)

            // Intents without an action leave the state unchanged
            null -> acc

            else -> AndroidDisplayState(displayState(), acc.userPresent)
        }
    }.shareIn(scope, SharingStarted.Eagerly, 1)

    fun displayState(): Int {
        // Falls back to Display.STATE_UNKNOWN when there is no WindowManager.
        return windowManager?.defaultDisplay?.state ?: Display.STATE_UNKNOWN
    }

    override fun getFlow(): Flow<DisplayStateInfo> = state
}
