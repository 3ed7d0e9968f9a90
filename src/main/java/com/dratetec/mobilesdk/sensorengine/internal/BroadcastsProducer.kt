/*
 * Turns Android broadcasts matching the given actions into intents sent on a producer's channel,
 * keeping one receiver registered for as long as the producer stays open.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.sensor.BroadcastContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import util.handleSendResult
import androidx.core.content.ContextCompat

/**
 * Every action is added to one shared filter, so a single receiver handles all of them.
 */
internal suspend fun ProducerScope<Intent>.broadcasts(context: BroadcastContext, actions: Array<out String>) {
    val filter = IntentFilter()
    actions.forEach { filter.addAction(it) }
    val receiver = ChannelBroadcastReceiver(this)

    // Flag 4: the receiver is not exported to other apps.
    ContextCompat.registerReceiver(
        context.context,
        receiver,
        filter,
        4,
    )

    // awaitClose suspends until the channel closes or the scope is cancelled; without it the
    // function would return and the producer would end at once.
    awaitClose {
        // Unregister when scope is closing
        context.context.unregisterReceiver(receiver)
    }
}

private class ChannelBroadcastReceiver(private val channel: ProducerScope<Intent>) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // trySend does not suspend inside the receiver callback; its result goes to
            // handleSendResult rather than being thrown.
            handleSendResult(channel.trySend(intent), "DefaultBroadcastFlow")
        }
    }
}
