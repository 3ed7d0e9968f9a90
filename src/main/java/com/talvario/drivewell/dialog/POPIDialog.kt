/*
 * Shows a notice that cannot be dismissed by back press or outside touch. Its only button records
 * through SPService that the POPI notice has been shown, then closes the notice.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.api.SPService

class POPIDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)
        val alertDialog = AlertDialog.Builder(themedContext).run {
            setTitle(R.string.popi_dialog_title)
            setMessage(R.string.popi_dialog_message)
            setPositiveButton(getString(R.string.ok)) { dialog, id -> acknowledge(themedContext, dialog, id) }
            // Cancelability is switched off on the built dialog here and again on the fragment in
            // onCreateView. That leaves the button as the only way out.
            setCancelable(false)
        }
        return alertDialog.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun acknowledge(context: ContextThemeWrapper, dialog: DialogInterface, id: Int) {
        // The flag is stored before the dialog closes. cancel still works here because it is
        // called from code, which the non-cancelable setting does not block.
        SPService.getSPService(context).setPOPIShown(true)
        dialog.cancel()
    }

    companion object {
        const val TAG = "POPIDialog"

        fun newInstance(): POPIDialog {
            return POPIDialog()
        }
    }
}
