/*
 * Asks the user to confirm buying a voucher, with the voucher's amount formatted into the message.
 * A confirmation is reported to the ConfirmVoucher listener that the caller sets on
 * confirmVoucher. The voucher travels in the arguments written by newInstance and so is kept
 * across recreation. The listener is a plain field and is cleared in onDestroy.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Voucher

class WalletConfirmDialog : DialogFragment() {

    var confirmVoucher: ConfirmVoucher? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val voucher = arguments?.getSerializable(VOUCHER) as Voucher


        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.putchase_reward))
        var message = getString(R.string.wallet_dialog_message,voucher.amount)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.confirm){_,_->
            confirmVoucher?.confirmVoucher(voucher)
            dismiss()
        }
        builder.setNegativeButton(R.string.cancel, ::dismissOnCancel)
        return builder.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener here keeps the destroyed fragment from holding on to the caller.
        confirmVoucher = null
    }

    interface ConfirmVoucher {
        fun confirmVoucher(voucherTemplate: Voucher)
    }

    fun dismissOnCancel(dialogInterface: DialogInterface, which: Int) {
        dismiss()
    }

    companion object {
        const val TAG = "WalletConfirmDialog"
        const val VOUCHER = "VOUCHER"

        fun newInstance(voucher: Voucher): WalletConfirmDialog {
            val bundle = Bundle()
            bundle.putSerializable(VOUCHER,voucher)

            return WalletConfirmDialog().also {
                it.arguments = bundle
            }
        }
    }
}
