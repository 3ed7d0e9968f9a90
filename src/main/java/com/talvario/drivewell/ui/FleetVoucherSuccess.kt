/*
 * Shows the image of a claimed voucher and returns to the rewards screen when Done is pressed.
 * Either factory can build it: one stores a Voucher under the literal "VOUCHER" key, the other
 * stores an IssueVoucher under ISSUE_VOUCHER. onViewCreated loads the image from whichever entry
 * is present.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.mock_api.IssueVoucher
import com.talvario.drivewell.mock_api.Voucher

class FleetVoucherSuccess : DwFragment() {
    companion object {
        const val TAG = "FleetVoucherSuccess"
        const val ISSUE_VOUCHER = "ISSUE_VOUCHER"
        fun newInstance(voucher: Voucher): FleetVoucherSuccess {
            val args = Bundle()
            args.putSerializable("VOUCHER", voucher)
            val fragment = FleetVoucherSuccess()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(iv: IssueVoucher): FleetVoucherSuccess {
            val args = Bundle()
            args.putSerializable(ISSUE_VOUCHER, iv)
            val fragment = FleetVoucherSuccess()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onDoneClicked(fragment: FleetVoucherSuccess, view: View) {
            // Done always leads back to the rewards screen, whichever voucher was shown.
            fragment.mActivity.showFragment("RewardsFragment")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFragmentTitle(R.string.success)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.layout_fleet_voucher_success
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.voucher_icon)
        // Both entries are read as nullable, so a missing key simply skips that image. If both are
        // present, the second Glide load into the same view replaces the first.
        val voucher = requireArguments().getSerializable("VOUCHER") as Voucher?
        val issueVoucher = requireArguments().getSerializable(ISSUE_VOUCHER) as IssueVoucher?
        if (voucher != null) {
            Glide.with(this).load(voucher.imageUrl).into(imageView)
        }

        if (issueVoucher != null) {
            Glide.with(this).load(issueVoucher.imageUrl).into(imageView)
        }

        val button = view.findViewById<Button>(R.id.done)
        button.setOnClickListener { onDoneClicked(this, it) }
    }
}
