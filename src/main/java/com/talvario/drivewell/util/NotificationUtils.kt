/*
 * Posts a crash-impact notification and, after a delay read from remote config, reports the impact
 * to the backend if that notification is still showing. showNotification builds it through
 * getNotification. getNotification gets a builder whose channel prepareChannel creates on Android
 * O and newer, and attaches a PendingIntent to getDwClass carrying the crash data. A main-looper
 * Handler later scans the active notifications for NOTIFICATION_ID and only then calls
 * sendRequest, which sends UpdateImpactAlertRequest through VDApi.
 */
package com.talvario.drivewell.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.talvario.drivewell.R
import com.talvario.drivewell.api.VDApi
import com.talvario.drivewell.api.request.UpdateImpactAlertRequest
import com.talvario.drivewell.api.response.BaseResponse
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.model.CrashInfo
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class NotificationUtils {
    companion object {
        /**
         * Used both to post and to look up the notification; posting again replaces the one
         * already shown under this ID.
         */
        const val NOTIFICATION_ID = 245
        /**
         * Intent extra keys for the impact ID, the CrashInfo and the posting time in milliseconds.
         */
        const val IMPACT_ID = "IMPACT_ID"
        const val IMPACT_ITEM = "IMPACT_ITEM"
        const val IMPACT_TIME = "IMPACT_TIME"
    }

    fun showNotification(vdApi: VDApi, context: DwApp, crashInfo: CrashInfo) {
        val extendedTransitionLongTime =
            SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getLong("ia_push_timer")
        val notification =
            getNotification(context, R.string.crash_notification_dialog_title, crashInfo)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(NOTIFICATION_ID, notification)

        Handler(Looper.getMainLooper()).postDelayed({
            // The notification is auto-cancelled on tap and is not ongoing, so tapping or swiping
            // it away before the delay means no report is sent.
            if (isNotificationVisible(context)) {
                sendRequest(vdApi, crashInfo, context)
            }
        }, extendedTransitionLongTime * 1000)

    }


    private fun isNotificationVisible(context: Context): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val activeNotifications = notificationManager?.activeNotifications
        activeNotifications?.let {
            for (notification in activeNotifications) {
                if (notification.id == NOTIFICATION_ID) {
                    return true
                }
            }
        }
        return false
    }

    private fun sendRequest(vdApi: VDApi, crashInfo: CrashInfo, context: DwApp) {
        val profile = context.mProfile
        // Missing user, vehicle and intensity are sent as 0, and a missing MAC and time as empty
        // strings; crashDatetime fills two fields.
        vdApi.updateImpactAlert(
            UpdateImpactAlertRequest(
                crashInfo.impactID,
                crashInfo.userID ?: 0L,
                crashInfo.vehicleID ?: 0L,
                profile.mobile,
                crashInfo.intensity ?: 0,
                12,
                crashInfo.tagMacAddress ?: "",
                crashInfo.crashDatetime ?: "",
                crashInfo.crashDatetime ?: ""
            )
        ).subscribe(object : SingleObserver<BaseResponse> {
            // Success and error are not acted on, and the Disposable is not stored.
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: BaseResponse) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    private fun getNotification(
        context: Context,
        title: Int,
        crashInfo: CrashInfo
    ): Notification {
        // The 4 passed here becomes the channel importance, equal to
        // NotificationManager.IMPORTANCE_HIGH.
        val notificationBuilder =
            getNotificationBuilder(
                context,
                "com.talvario.drivewell.util.CHANNEL_ID_FOREGROUND",
                4
            )
        val intent = Intent(context, getDwClass())
        intent.putExtra(IMPACT_ID, crashInfo.impactID)
        intent.putExtra(IMPACT_ITEM, crashInfo)
        intent.putExtra(IMPACT_TIME, System.currentTimeMillis())
        // If the target activity is already on top, it receives this intent instead of a new
        // instance being started.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so only the latest crash data is delivered.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationBuilder
            .setOngoing(false)
            .setAutoCancel(true)
            // Set the icon for the status bar
            .setSmallIcon(
                if (context.resources.getBoolean(R.bool.useMipmapIconInNotifications)) R.mipmap.ic_launcher else R.drawable.noti_bar_lollipop
            )
            .setContentTitle(context.getText(title))
            .setContentText(context.getText(R.string.crash_notification_dialog_message))
            .setContentIntent(pendingIntent)
        return notificationBuilder.build()
    }

    private fun getNotificationBuilder(
        context: Context,
        channelId: String,
        notificationPriority: Int
    ): NotificationCompat.Builder {
        var builder: NotificationCompat.Builder
        // Both branches build the same builder; only Android O and newer need the channel to exist
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            prepareChannel(context, channelId, notificationPriority)
            builder = NotificationCompat.Builder(context, channelId)
        } else {
            builder = NotificationCompat.Builder(context, channelId)
        }
        return builder
    }

    @TargetApi(26)
    private fun prepareChannel(
        context: Context,
        id: String,
        importance: Int
    ) {
        val appName = context.getString(R.string.app_name)
        val description = context.getString(R.string.description)
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (nm != null) {
            var nChannel = nm.getNotificationChannel(id)
            // An existing channel is left as is, so later changes to its name, description or
            // importance do not apply to it.
            if (nChannel == null) {
                nChannel = NotificationChannel(id, appName, importance)
                nChannel.description = description
                nm.createNotificationChannel(nChannel)
            }
        }
    }

    /**
     * Subclasses override this to set which class the tap intent targets.
     */
    open fun getDwClass(): Class<*> {
        return DwApp::class.java
    }
}
