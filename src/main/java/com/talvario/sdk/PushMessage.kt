/*
 * Turns a Firebase RemoteMessage's data map into a PushMessage holding a target view, URL, custom
 * text, friend id and MessageUUID, or into null when the message has no collapse key, target view
 * or custom text. newInstance is the only way shown to build one from a message; noteId is never
 * read from the payload and stays 0 unless a caller assigns it later.
 */
package com.talvario.sdk

import com.talvario.sdk.types.MessageUUID
import com.google.firebase.messaging.RemoteMessage

internal data class PushMessage(
    @JvmField val targetView: String?,
    @JvmField val targetUrl: String?,
    @JvmField val customText: String?,
    @JvmField val targetFriendId: Int?,
    @JvmField var noteId: Int = 0,
    @JvmField var messageUUID: MessageUUID?,
) {

    companion object {
        const val NOTIFICATIION_OPEN_FB_DIALOG =
            "com.talvario.drivewell.NOTIFICATION_OPEN_FB_DIALOG"
        const val NOTIFICATION_TARGET_FRIEND_ID =
            "com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID"

        const val NOTE_ID_FRIEND_REQUESTS: Int = 45012
        const val NOTE_ID_NEW_FRIENDS: Int = 45014
        const val NOTE_ID_NEW_RESULTS: Int = 45015
        const val NOTE_ID_NEW_ACHIEVEMENTS: Int = 45016
        const val NOTE_ID_FB_CONNECT: Int = 45017

        /**
         * Lists four of the note ids; NOTE_ID_FB_CONNECT is not part of this list.
         */
        @JvmField
        val INFO_NOTE_LIST: IntArray = intArrayOf(
            NOTE_ID_FRIEND_REQUESTS, NOTE_ID_NEW_FRIENDS, NOTE_ID_NEW_RESULTS,
            NOTE_ID_NEW_ACHIEVEMENTS
        )

        @JvmStatic
        fun newInstance(
            message: RemoteMessage,
            defaultFrom: String?,
            collapseKeyTs: Long?
        ): PushMessage? {
            val body: Map<String, String> = message.data
            val cKey: String? = message.collapseKey
            val targetView = body["target_view"]
            val targetUrl = body["target_url"]
            val customText = body["custom_text"]
            val targetFriendIdString = body["target_friend_id"]
            // A missing or non-numeric friend id becomes -1, so this path never yields null; for
            // example "12a" gives -1.
            val targetFriendId = targetFriendIdString?.toIntOrNull() ?: -1

            // A message that carries only a target URL or a friend id is dropped here.
            if (cKey == null && targetView == null && customText == null) {
                return null
            }

            return PushMessage(
                targetView, targetUrl, customText, targetFriendId,
                messageUUID = MessageUUID.newInstance(body, defaultFrom, collapseKeyTs)
            )
        }
    }
}
