/*
 * Shows a prompt to update the app that cannot be cancelled by back press or outside touch. The
 * update button opens the app's store listing, and the other button only dismisses.
 */
package com.talvario.drivewell.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R

class UpdateAppDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val builder = AlertDialog.Builder(getContext())
        builder.setTitle(R.string.app_update_title)
        builder.setMessage(R.string.app_update_body)
        builder.setPositiveButton(R.string.update_dialog, ::openStore)
        builder.setNegativeButton(R.string.not_now, ::dismissOnLater)
        return builder.create()
    }

    fun openStore(dialogInterface: DialogInterface, which: Int) {
        // The listing is keyed by this app's own package name, read from the hosting activity.
        val appPackageName = requireActivity().packageName
        try {
            // The market scheme targets an installed store app. If no activity handles it, the
            // same listing is opened through the web address instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
        dismiss()
    }

    fun dismissOnLater(dialogInterface: DialogInterface, which: Int) {
        dismiss()
    }

    companion object {
        const val TAG = "UpdateAppDialog"

        fun newInstance(): UpdateAppDialog {
            return UpdateAppDialog()
        }
    }
}
