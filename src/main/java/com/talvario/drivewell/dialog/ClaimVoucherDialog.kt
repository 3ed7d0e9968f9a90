/*
 * Asks the user to confirm redeeming a voucher to a mobile number, and on confirmation passes both
 * to the parent FleetMobileFragment. newInstance stores the voucher and number in the arguments
 * bundle. onCreateDialog reads them back and builds a themed alert with a title, a formatted
 * message and Cancel and Redeem buttons.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.talvario.drivewell.R
import com.talvario.drivewell.mock_api.Voucher
import com.talvario.drivewell.ui.FleetMobileFragment
import com.talvario.drivewell.util.CommonUtils

class ClaimVoucherDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var voucher: Voucher
    lateinit var mobile: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Turns off dismissal by back press and by tapping outside the dialog.
        setCancelable(false)

        if (arguments != null) {
            voucher = CommonUtils.getSerializableExtra(requireArguments(), "VOUCHER", Voucher::class.java)
        }


        voucher = CommonUtils.getSerializableExtra(requireArguments(), "VOUCHER", Voucher::class.java)
        // The !! throws if the arguments lack MOBILE; newInstance always puts it.
        mobile = requireArguments().getString(MOBILE)!!

        val contextThemeWrapper: Context = ContextThemeWrapper(activity, R.style.AlertDialogTheme)

        val alertDialogBuilder = AlertDialog.Builder(contextThemeWrapper)

        alertDialogBuilder.setTitle(getString(R.string.redeem_reward))
        // The string resource receives three arguments in this order: the voucher description, its
        // value description, and the mobile number.
        alertDialogBuilder.setMessage(
                getString(
                        R.string.redeem_reward_message,
                        voucher.description,
                        voucher.valueDescription,
                        mobile
                )
        )

        alertDialogBuilder.setNegativeButton(
                R.string.cancel
        ) { dialog, which -> dismiss() }

        alertDialogBuilder.setPositiveButton(
                getString(R.string.redeem)
        ) { dialog, whichButton -> onClaimConfirmed(dialog, whichButton) }

        val alertDialog = alertDialogBuilder.create()
        return alertDialog
    }

    /**
     * The cast throws if the parent fragment is missing or is not a FleetMobileFragment. The
     * AlertDialog button closes the dialog after this handler returns.
     */
    fun onClaimConfirmed(dialog: DialogInterface, whichButton: Int) {
        (parentFragment as FleetMobileFragment)
            .claimVoucher(voucher, mobile)
    }

    companion object {
        const val TAG: String = "ClaimVoucherDialog"
        const val MOBILE = "MOBILE"

        /**
         * The keys written here must match the ones onCreateDialog reads: the literal VOUCHER key
         * and the MOBILE constant.
         */
        fun newInstance(voucher: Voucher, mobile: String): ClaimVoucherDialog {
            val bundle = Bundle()
            bundle.putSerializable("VOUCHER", voucher)
            bundle.putString(MOBILE, mobile)
            val f = ClaimVoucherDialog()
            f.arguments = bundle
            return f
        }
    }
}
