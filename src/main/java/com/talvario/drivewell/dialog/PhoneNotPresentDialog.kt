/*
 * Shows an alert built from the dialog_phone_not_present layout, with a settings button and a
 * cancel button. The newPermissionFlow boolean resource decides what the settings button does: it
 * either asks the hosting DwApp activity to show its permission screen or opens the app's page in
 * system settings. Both buttons end by dismissing the dialog.
 */
package com.talvario.drivewell.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri.fromParts
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp

class PhoneNotPresentDialog : DialogFragment() {
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = ContextThemeWrapper(activity, R.style.AlertDialogTheme)
        val builder: AlertDialog.Builder
        val layoutInflater: LayoutInflater = requireActivity().getLayoutInflater()
        // The layout is inflated with a null parent because setView hands it to the AlertDialog,
        // which supplies its own container.
        val alertDialogView = layoutInflater.inflate(R.layout.dialog_phone_not_present, null)
        builder = AlertDialog.Builder(themedContext)
        builder.setView(alertDialogView)
        builder.setPositiveButton(R.string.settings, ::openSettingsOrPermissions)
        builder.setNegativeButton(R.string.cancel, ::cancelDialog)
        return builder.create()
    }

    fun openSettingsOrPermissions(dialog: DialogInterface, which: Int) {
        val activity = activity
        // With no attached activity nothing is opened, but the dialog is still dismissed below.
        if (activity != null) {
            val isNewPermissionFlow = resources.getBoolean(R.bool.newPermissionFlow)
            if (isNewPermissionFlow) {
                // If the host is not a DwApp, the permission screen is not shown and only the
                // dismissal happens.
                val dwApp = if (activity is DwApp) activity else null
                dwApp?.showFragment("PermissionFragment")
            } else {
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, fromParts("package", activity.getPackageName(), null))
                // The settings page is launched as a new task, separate from this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        }
        dismiss()
    }

    fun cancelDialog(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    companion object {
        const val TAG = "PhoneNotPresentDialog"

        fun newInstance(): PhoneNotPresentDialog {
            return PhoneNotPresentDialog()
        }
    }
}
