/*
 * Builds a two-button alert from string resources. The positive button goes through
 * onLockedDialogClick, which asks the host DwApp activity to show OrderSensorsFragment and then
 * closes the dialog. The negative button only closes it.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp

class WalletLockedDialog : DialogFragment() {

    companion object {
        const val TAG = "WalletLockedDialog"

        /**
         * Sets no arguments bundle, so every instance shows the same fixed content.
         */
        fun newInstance(): WalletLockedDialog {
            val locked = WalletLockedDialog()
            return locked
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.dialog_locked_title))

        val message = getString(R.string.dialog_locked_message)
        builder.setMessage(message)

        builder.setPositiveButton(getString(R.string.order_sensor)) { dialog, which -> onLockedDialogClick(dialog, which) }
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
        }
        return builder.create()
    }

    /**
     * Requires the host activity to be a DwApp, because the cast fails otherwise; dismissal
     * happens after the fragment is requested.
     */
    fun onLockedDialogClick(dialog: DialogInterface, which: Int) {
        (activity as DwApp).showFragment("OrderSensorsFragment")
        dismiss()
    }

}
