package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.util.SimpleDialogModel

/**
 * Used for simple dialogs. Basically just title, message, positive and negative buttons
 * Action taken once a button is clicked should be handled outside of this class
 * Must be created using newInstance to ensure correct model is set
 */
class SimpleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must hold a SimpleDialogModel; a dialog created without newInstance throws
        // here because of the non-null cast.
        val model = arguments?.getSerializable(SIMPLE_DIALOG_MODEL) as SimpleDialogModel
        isCancelable = model.cancelable

        val builder = AlertDialog.Builder(requireActivity())

        // A null title, message or button label leaves that part out; both buttons only dismiss
        // the dialog.
        model.title?.let {
            builder.setTitle(it)
        }
        model.message?.let {
            builder.setMessage(it)
        }
        model.positiveButton?.let {
            builder.setPositiveButton(it) { _, _ ->
                dismiss()
            }
        }
        model.negativeButton?.let {
            builder.setNegativeButton(it, FragmentDialogClickListener(this, 0))
        }

        return builder.create()
    }

    companion object {
        const val TAG = "SimpleDialog"
        const val SIMPLE_DIALOG_MODEL = "SIMPLE_DIALOG_MODEL"

        @JvmStatic
        fun onPositiveButtonClick(simpleDialog: SimpleDialog, dialog: DialogInterface, which: Int) {
            simpleDialog.dismiss()
        }

        @JvmStatic
        fun onNegativeButtonClick(simpleDialog: SimpleDialog, dialog: DialogInterface, which: Int) {
            simpleDialog.dismiss()
        }

        fun newInstance(simpleDialogModel: SimpleDialogModel): SimpleDialog {
            val bundle = Bundle()
            bundle.putSerializable(SIMPLE_DIALOG_MODEL, simpleDialogModel)

            return SimpleDialog().also {
                it.arguments = bundle
            }
        }
    }
}
