/*
 * Announces a login change by sending an explicit broadcast to AuthReceiver, with the short user
 * id as a long extra.
 */
package com.talvario.sdk.internal.user

import android.content.Context
import android.content.Intent

import com.talvario.sdk.AuthReceiver

internal class BroadcastSenderImpl(private val context: Context) : BroadcastSender {


    override fun sendAuthStateChanged(shortUserId: Long) {
        val intent = Intent(context, AuthReceiver::class.java).apply {
            action = "com.talvario.action.ACTION_USER_AUTH_CHANGE"
            putExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", shortUserId)
        }

        context.sendBroadcast(intent)
    }
}
