package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.GsonHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * Handle pushes from FCM.
 */
abstract class PushMessageIntentService : FirebaseMessagingService() {

    /**
     * Built on first use rather than at construction, because applicationContext is not available
     * until the service has been attached.
     */
    private val remoteActionDispatcherLazy = lazy { RemoteActionDispatcher.get(DefaultCoreEnv(applicationContext)) }
    private val remoteActionDispatcher get() = remoteActionDispatcherLazy.value

    /**
     * Override in subclasses to provide a NotificationHelper implementation.
     *
     * @param context runtime context
     * @return NotificationHelper
     */
    abstract fun getNotificationHelper(context: Context): NotificationHelper

    /**
     * Implement this function if you want to override the process actions for push messages.
     *
     * The incoming targetView from the message is passed into targetView, and this function can
     * choose to resolve this to some other target view. For example, here's how to make all push messages open the
     * LEADS screen:
     *
     *
     * override fun getTargetView(targetView: String?): String {
     * return "LEADS"
     * }
     *
     *
     * @param targetView the value of the targetView key in the notification extras.
     * @return the target view
     */
    open fun getTargetView(targetView: String?): String? {
        return targetView
    }

    /**
     * Assigns a notification id to a CMT push message, records its receipt and posts the notification.
     *
     * @param pushMessage the message
     * @param data all the payload data
     * @param collapseKey the collapse key of the push
     */
    internal fun onCmtMessageReceived(pushMessage: PushMessage, data: Map<String, String>?, collapseKey: String?) {
        // The message is copied with the resolved target view, so every later check and the posted
        // notification see the subclass's choice and not the raw payload value.
        val msg = pushMessage.copy(targetView = getTargetView(pushMessage.targetView))
        CLog.v(TAG, "targetView=${msg.targetView} targetUrl=${msg.targetUrl} customText=${msg.customText}")

        // Collapse keys are checked before target views, so a known collapse key wins even when
        // the message also carries a target view.
        if (PUSH_MESSAGE_NEW_FRIEND_REQUEST == collapseKey) {
            msg.noteId = 45012
        } else if (PUSH_MESSAGE_NEW_FRIENDS == collapseKey) {
            msg.noteId = 45014
        } else if (PUSH_MESSAGE_NEW_RESULTS == collapseKey) {
            msg.noteId = 45015
            // New results also schedule a fetch, in addition to posting the notification.
            FetchNewResultsWorker.enqueue(this)
        } else if (msg.targetView != null && "ACHIEVEMENTS" == msg.targetView) {
            msg.noteId = 45016
        } else if (msg.targetView != null && "FBCONNECT" == msg.targetView) {
            msg.noteId = 45017
        } else if (msg.targetView == null && msg.customText == null) {
            CLog.w(TAG, "Received a push with content that this app does not know how to handle:"
                        + "targetView=${msg.targetView} targetUrl=${msg.targetUrl} customText=${msg.customText}")
            return
        }

        CLog.v(TAG, "msg=$msg")
        // The receipt is recorded before the notification is posted, using the full payload map,
        // which may be null.
        remoteActionDispatcher.processAction(RemoteAction.make("record_notification_received_event", data))
        getNotificationHelper(this).postNotification(msg, null)
    }

    /**
     * Dispatches CMT commands; otherwise builds a [PushMessage] and hands it to [onCmtMessageReceived].
     *
     * @param message the received message
     */
    override fun onMessageReceived(message: RemoteMessage) {
        CLog.i(TAG, "Received new push notification message: collapse key: ${message.collapseKey}, data: ${message.data}")
        // CMT commands are handled here and never become a visible notification.
        if (processCmtActionFromMessage(message))
            return

        val coreEnv = DefaultCoreEnv(applicationContext)
        // A null result means the payload could not be turned into a push message, and it is only
        // logged.
        val msg = PushMessage.newInstance(message, coreEnv.configuration.deviceID, coreEnv.userManager.userID)
        if (msg != null) {
            // dump the data
            for (key in message.data.keys) {
                CLog.v(TAG, "$key -> ${message.data[key]}")
            }

            onCmtMessageReceived(msg, message.data, message.collapseKey)
        } else {
            CLog.w(TAG, "unexpected message: collapseKey=null targetView=${msg?.targetView}" +
                        "customText=${msg?.customText} message=$message")
        }
    }

    fun processCmtActionFromMessage(message: RemoteMessage): Boolean {
        // Returns false when the message carries no action or when the dispatcher does not handle
        // it, so the caller goes on to treat it as a notification.
        return message.getRemoteAction()?.let { remoteActionDispatcher.processAction(it) } ?: false
    }

    companion object {
        const val TAG = "PushMessageIntentService"

        const val PUSH_MESSAGE_NEW_FRIEND_REQUEST = "NEW_FRIEND_REQUESTS"
        const val PUSH_MESSAGE_NEW_FRIENDS = "NEW_FRIENDS"
        const val PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION"
        const val PUSH_REQUEST_SCHEDULE = "REQUEST_SCHEDULE"
        const val PUSH_UPLOAD_DEVICE_LOGS = "UPLOAD_DEVICE_LOGS"
        const val PUSH_MESSAGE_NEW_RESULTS = "NEW_RESULTS"
        const val PUSH_UPLOAD_TICKS = "UPLOAD_TICKS"
        const val PUSH_ENABLE_FOREGROUND_SERVICE = "ENABLE_FOREGROUND_SERVICE"

        internal const val COMMAND_NAME_KEY = "name"
        internal const val DATA_KEY = "cmt_command"

        const val JOB_DOWNLOAD_NEW_RESULTS = 6224021
        const val JOB_DOWNLOAD_TARGET_VIEW = 6224022
    }
}

fun RemoteMessage.getRemoteAction(): RemoteAction? {
    // A JSON command under the cmt_command key takes precedence over the collapse key.
    return if (data.containsKey(PushMessageIntentService.DATA_KEY)) {
        // use the action name from the JSON command
        val jsonString = data[PushMessageIntentService.DATA_KEY]
        val jsonObject = try {
            GsonHelper.getGson().fromJson(jsonString, JsonObject::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // Returns null when the command JSON is unreadable or has no usable name field.
        val name = jsonObject?.get(PushMessageIntentService.COMMAND_NAME_KEY)
        name?.takeIf { it.isJsonPrimitive }?.let { RemoteAction.make(it.asString, data) }
    } else {
        // use the collapse key as the trigger, and pass the whole payload onward
        val collapseKey = collapseKey
        // Returns null when there is neither a command nor a collapse key.
        collapseKey?.let { RemoteAction.make(it, data) }
    }
}
