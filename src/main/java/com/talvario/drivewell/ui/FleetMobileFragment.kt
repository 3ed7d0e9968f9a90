/*
 * Collects a mobile number for claiming the voucher passed in the fragment arguments, then asks
 * the API to issue it. newInstance stores the voucher under VOUCHER, and onCreate reads it back
 * and sets the title and layout ids. onViewCreated binds the views, fills the message from the
 * voucher and enables Done only while the number field has text. Done opens a ClaimVoucherDialog
 * with the voucher and number. claimVoucher runs the request, shows progress while it is pending,
 * and on success or failure dismisses that dialog and navigates or shows an error.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.VDApi
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.dialog.ClaimVoucherDialog
import com.talvario.drivewell.mock_api.IssueVoucherResult
import com.talvario.drivewell.mock_api.Voucher
import com.talvario.drivewell.util.ErrorDialog
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint
class FleetMobileFragment : Hilt_FleetMobileFragment() {
    @Inject
    lateinit var api: VDApi
    lateinit var done: Button
    lateinit var mobileNumberInput: TextInputEditText
    /**
     * Kept so both claimVoucher callbacks can dismiss the dialog after the request ends.
     */
    var claimVoucherDialog: ClaimVoucherDialog? = null
    lateinit var progressBar: ProgressBar
    lateinit var voucher: Voucher

    /**
     * While a request is pending, Done and the number field are disabled, so this screen cannot
     * start a second claim.
     */
    private fun loading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        done.isEnabled = !show
        mobileNumberInput.isEnabled = !show
    }

    private fun showClaimVoucherDialog() {
        val phoneNumber = mobileNumberInput.text.toString()
        // The voucher is read again from the arguments here, not from the field.
        val voucher: Voucher = requireArguments().getSerializable(VOUCHER) as Voucher
        claimVoucherDialog = ClaimVoucherDialog.newInstance(voucher, phoneNumber)
        childFragmentManager.let {
            claimVoucherDialog?.show(it, "ClaimVoucherDialog")
        }
    }

    /**
     * Sends the voucher's reward number, code and source entity number together with the given
     * mobile number; loading starts as soon as the Single is subscribed.
     */
    fun claimVoucher(voucher: Voucher, mobile: String) {
        api.getIssueVoucher(voucher.rewardNo, voucher.voucherCd, voucher.sourceSystemEntityNo, mobile)
            .subscribe(object : SingleObserver<IssueVoucherResult> {
                override fun onSubscribe(d: Disposable) {
                    loading(true)
                }

                // A null or empty result goes back to RewardsFragment; otherwise only the first
                // entry is shown, so a result with two vouchers opens FleetVoucherSuccess with the
                // first one.
                override fun onSuccess(t: IssueVoucherResult) {
                    val dwApp: DwApp = activity as DwApp
                    if (t.result == null || t.result.isEmpty()) {
                        dwApp.showFragment("RewardsFragment")
                    } else {
                        val issueVoucher = t.result[0]
                        dwApp.showFragment("FleetVoucherSuccess", FleetVoucherSuccess.newInstance(issueVoucher))
                    }
                    claimVoucherDialog?.dismiss()
                    loading(false)
                }

                // Any failure dismisses the dialog, shows a generic error dialog and re-enables
                // the inputs.
                override fun onError(e: Throwable) {
                    claimVoucherDialog?.dismiss()
                    e.printStackTrace()
                    showErrorDialog(ErrorDialog(getString(R.string.error), getString(R.string.an_error_has_occurred)))
                    loading(false)
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the input exists here. Setting the profile number also
        // fires afterTextChanged, which enables Done when that number is not empty.
        mobileNumberInput.setText(mActivity.mProfile.mobile)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title and layout resource ids are stored in base-class fields before the view is
        // created.
        mTitleResId = R.string.fleet_mobile_number
        mLayoutResId = R.layout.fragment_fleet_mobile_number
        // Requires the VOUCHER argument that newInstance puts; the cast fails if it is absent.
        voucher = requireArguments().getSerializable(VOUCHER) as Voucher
    }

    fun onDoneClicked(view: View) {
        showClaimVoucherDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        done = view.findViewById(R.id.done)
        mobileNumberInput = view.findViewById(R.id.mobileNumber)
        // The progress bar is looked up from mFragmentView rather than from the view parameter.
        progressBar = mFragmentView.findViewById(R.id.rewards_progress)

        done.setOnClickListener { onDoneClicked(it) }
        view.findViewById<TextView>(R.id.mobile_number_message).text = getString(R.string.fleet_mobile_number_message, voucher.description, voucher.valueDescription)
        mobileNumberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Done is enabled only while the field holds at least one character.
                done.isEnabled = !(s == null || s.isEmpty())
            }
        })
    }

    companion object {
        const val TAG = "FleetMobileFragment"
        const val VOUCHER = "VOUCHER"
        /**
         * Stores the voucher as a Serializable argument, so onCreate can read it back after the
         * fragment is recreated.
         */
        fun newInstance(voucher: Voucher): FleetMobileFragment {
            val args = Bundle()
            val fragment = FleetMobileFragment()
            args.putSerializable(VOUCHER, voucher)
            fragment.arguments = args
            return fragment
        }
    }
}
