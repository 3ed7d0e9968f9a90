/*
 * Shows the child voucher groups of one parent voucher, passed in serialized through the
 * arguments, and lets the user pick one to continue. On each resume the parent's groups are
 * flattened into rows held by the shared FleetVoucherAdapter object. The adapter reports selection
 * changes through voucherSelected, and Next opens FleetMobileFragment with the selected voucher.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.FleetVoucherAdapter
import com.talvario.drivewell.adapters.FleetVoucherAdapter.VoucherSelected
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.mock_api.Voucher

class FleetVoucherFragment : DwFragment(), VoucherSelected {
    lateinit var voucherRV: RecyclerView
    lateinit var next: Button

    companion object {
        const val VOUCHER = "VOUCHER"
        const val TAG = "FleetVoucherFragment"
        fun newInstance(voucher: Voucher): FleetVoucherFragment {
            val fragment = FleetVoucherFragment()
            val bundle = Bundle()
            bundle.putSerializable(VOUCHER, voucher)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun onNextClicked(fragment: FleetVoucherFragment, view: View) {
            // go to next screen
            val selectedVoucher = FleetVoucherAdapter.getSelectedVoucher()
            if (selectedVoucher != null) {
                fragment.mActivity.showFragment(
                    "FleetMobileFragment",
                    FleetMobileFragment.newInstance(selectedVoucher)
                )
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.choose_reward
        // Reuses the rewards list layout, which is why the list is looked up under the rewardsRV
        // id.
        mLayoutResId = R.layout.fragment_fleet_rewards
    }

    override fun onResume() {
        super.onResume()
        initVoucherList()
    }

    private fun initVoucherList() {
        // Throws if the fragment was not built by newInstance, since the VOUCHER entry would then
        // be missing or of another type.
        val parent = requireArguments()[VOUCHER] as Voucher
        val vouchers = ArrayList<Voucher>()
        // Each child group gives a header row (type 0) followed by its vouchers, all typed 2 and
        // given the parent's reward number. For example, group G1 with vouchers a and b and group
        // G2 with none give [G1:0, a:2, b:2, G2:0]. A null child group list leaves the adapter
        // empty.
        parent.childVoucherGroupList?.forEach {
            vouchers.add(Voucher(description = it.voucherGroupLabel, type = 0))
            it.voucherList?.forEach { voucher ->
                voucher.type = 2
                voucher.rewardNo = parent.rewardNo
            }

            if (it.voucherList != null) vouchers.addAll(it.voucherList)
        }
        FleetVoucherAdapter.vouchers = vouchers
    }

    override fun voucherSelected() {
        // Next stays disabled until the adapter has a selection.
        next.isEnabled = FleetVoucherAdapter.getSelectedVoucher() != null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        voucherRV = view.findViewById(R.id.rewardsRV)
        next = view.findViewById(R.id.next)
        voucherRV.adapter = FleetVoucherAdapter
        FleetVoucherAdapter.voucherSelected = this
        val dividerItemDecoration =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_rv)
        if (dividerItemDecoration != null) {
            val itemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(dividerItemDecoration)
            voucherRV.addItemDecoration(itemDecoration)
        }
        next.setOnClickListener { onNextClicked(this, it) }
    }
}
