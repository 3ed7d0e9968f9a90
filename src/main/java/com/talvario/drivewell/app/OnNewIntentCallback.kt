/*
 * Shows an impact alert once queued vehicle data is posted. It chooses between a timed alert
 * dialog and a close dialog by how long ago the impact happened. The intent supplies the impact
 * time and the crash item, and the other callbacks do nothing.
 */
package com.talvario.drivewell.app

import android.content.Intent
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.model.CrashInfo
import com.talvario.drivewell.widgets.ImpactAlertCloseDialogFragment
import com.talvario.drivewell.widgets.ImpactAlertDialogFragment
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.Vehicles

class OnNewIntentCallback(private val intent: Intent, private val app: DwApp) : QueuedNetworkCallback<Vehicles> {
    override fun post(data: Vehicles) {
        // popup duration in seconds from remote config
        val timer = SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getLong("ia_popup_timer").toInt()
        val currentTime = System.currentTimeMillis()
        val impactAlertTime: Long = intent.getLongExtra("IMPACT_TIME", 0)
        // timeLeft holds whole seconds elapsed since the impact. With a 60-second timer, an impact
        // 45 s ago gives 60 - 45 = 15 and the alert dialog, while 60 or more seconds ago gives the
        // close dialog.
        val timeLeft = ((currentTime - impactAlertTime) / 1000).toInt()
        if(timer - timeLeft > 0) {
                // The !! throws if the intent lacks IMPACT_ITEM.
                val item: CrashInfo = intent.getParcelableExtra("IMPACT_ITEM")!!
                val fragmentDialog = ImpactAlertDialogFragment(
                    item,
                    data
                )
                fragmentDialog.isCancelable = false
                fragmentDialog.startTimer()
                fragmentDialog.show(app.supportFragmentManager, "ImpactAlertDialogFragment")
        } else {
            val fragmentDialog = ImpactAlertCloseDialogFragment(
                data
            )
            fragmentDialog.isCancelable = false
            fragmentDialog.show(app.supportFragmentManager, "ImpactAlertCloseDialogFragment.kt")
        }
    }

    override fun enqueued() {
    }

    override fun skipped() {
    }

    override fun deauthorized(data: Vehicles) {
    }
}
