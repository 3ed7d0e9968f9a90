/*
 * Builds a dialog with a fixed title and a message that includes the remote config value
 * ia_popup_timer. Its button dismisses it, and on start its window is stretched to the full screen
 * width.
 */
package com.talvario.drivewell.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.talvario.drivewell.R
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.sdk.types.Vehicles

class ImpactAlertCloseDialogFragment(val vehicles: Vehicles? = null) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout params are not applied; onStart sets the
        // window size instead.
        val layout = inflater.inflate(R.layout.dialog_impact_alert_close, null)
        layout.findViewById<TextView>(R.id.title).setText(getString(R.string.impact_dialog_title))
        layout.findViewById<TextView>(R.id.message).setText(
            getString(R.string.impact_dialog_close_content_message_timer_out,
                    SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getLong("ia_popup_timer").toInt()
        ))
        layout.findViewById<View>(R.id.button).setOnClickListener { dismiss() }
        return layout
    }

    companion object {
        const val TAG = "ImpactAlertCloseDialogFragment.kt"
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
