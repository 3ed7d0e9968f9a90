/*
 * Builds a dialog with a message and one OK button; it cannot be dismissed by the back key or a
 * touch outside, so it closes only through OK, which runs the listener if one is given.
 */
package com.talvario.drivewell.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.talvario.drivewell.R

class SupportAlertDialogUtil {
    companion object {
        fun getAlertDialog(
            context: Context,
            message: String,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setMessage(message).setPositiveButton(R.string.ok, listener)

            val alertDialog = alertDialogBuilder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            return alertDialog
        }
    }
}
