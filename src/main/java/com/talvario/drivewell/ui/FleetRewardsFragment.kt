/*
 * Lists the vouchers offered for one reward number and claims the one the user picks through the
 * injected VDApi. The reward number arrives in the arguments, each resume fetches its voucher
 * groups, and renderRewards flattens them into the shared RewardFleetAdapter object, which also
 * holds the selection. The adapter calls back into rewardSelected and openVoucherDetails. Next
 * reads the adapter's selection and runs claimVoucher, which leads to the success screen, the
 * rewards screen or an error dialog.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.RewardFleetAdapter
import com.talvario.drivewell.adapters.RewardFleetAdapter.VoucherChooseClicked
import com.talvario.drivewell.api.VDApi
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.mock_api.IssueVoucherResult
import com.talvario.drivewell.mock_api.Voucher
import com.talvario.drivewell.mock_api.VoucherResponse
import com.talvario.drivewell.types.IssueVoucherResponse
import com.talvario.sdk.CLog
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class FleetRewardsFragment : Hilt_FleetRewardsFragment(), VoucherChooseClicked {
    lateinit var rewardsRV: RecyclerView
    lateinit var nextButton: Button
    lateinit var progress: ProgressBar
    lateinit var rewardId: String

    @Inject
    lateinit var api: VDApi

    companion object {
        const val TAG = "FleetRewardsFragment"
        const val REWARD_NO = "REWARD_NO"
        /**
         * The reward number is required: onResume reads it back with a non-null assertion, so a
         * fragment built without it throws there.
         */
        fun newInstance(rewardNo: String): FleetRewardsFragment {
            val fragment = FleetRewardsFragment()
            val bundle = Bundle()
            bundle.putString(REWARD_NO, rewardNo)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun onNextClicked(fragment: FleetRewardsFragment, view: View) {
            // Nothing is claimed while the shared adapter has no selected voucher.
            val voucher = RewardFleetAdapter.getSelectedVoucher()
            if (voucher != null) {
                fragment.claimVoucher(voucher)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_fleet_rewards
        mTitleResId = R.string.choose_reward
        PassThroughManager.get().registerEndpoint(
            PassThroughManager.EndpointConfiguration(
                "/mobile/v3/di_issue_voucher", IssueVoucherResponse::class.java
            )
        )
    }

    override fun onResume() {
        super.onResume()
        rewardId = requireArguments().getString(REWARD_NO)!!
        // The list is refetched and rebuilt on every resume, and the progress bar shows from
        // subscription until success or error.
        api.getVouchers(rewardId).subscribe(object : SingleObserver<VoucherResponse> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                progress.visibility = View.GONE
            }

            override fun onSubscribe(d: Disposable) {
                progress.visibility = View.VISIBLE
            }

            override fun onSuccess(vResp: VoucherResponse) {
                renderRewards(vResp)
                progress.visibility = View.GONE
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Makes the activity window take touches again when leaving this screen; clearing a flag
        // that is not set has no effect.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rewardsRV = view.findViewById(R.id.rewardsRV)
        nextButton = view.findViewById(R.id.next)
        progress = view.findViewById(R.id.progress)
        // RewardFleetAdapter is one shared object, so pointing its callback here routes its
        // selection events to this fragment.
        val adapter = RewardFleetAdapter
        adapter.voucherChooseClicked = this
        rewardsRV.adapter = adapter
        val dividerItemDecoration =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_rv)
        if (dividerItemDecoration != null) {
            val itemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(dividerItemDecoration)
            rewardsRV.addItemDecoration(itemDecoration)
        }
        nextButton.setOnClickListener { onNextClicked(this, it) }
    }

    override fun rewardSelected() {
        nextButton.isEnabled = RewardFleetAdapter.getSelectedVoucher() != null
    }

    override fun openVoucherDetails(voucher: Voucher) {
        mActivity.showFragment(
            "FleetVoucherFragment", FleetVoucherFragment.newInstance(
                voucher
            )
        )
    }

    /**
     * Flattens each group into a header row (type 0, carrying the group label) followed by its
     * vouchers. Vouchers with no child groups get type 1 and those with child groups get type 2.
     * For example, a group labelled A with v1 (no children) and v2 (two child groups) gives [A:0,
     * v1:1, v2:2]. A group with a null voucher list adds only its header. The voucher objects from
     * the response are changed in place.
     */
    private fun renderRewards(response: VoucherResponse) {
        val vouchers = ArrayList<Voucher>()
        for (it in response.result) {
            vouchers.add(Voucher(description = it.voucherGroupLabel, type = 0, rewardNo = rewardId))
            it.voucherList?.forEach { voucher ->
                val childVoucherGroupList = voucher.childVoucherGroupList
                voucher.type =
                    if (childVoucherGroupList.isNullOrEmpty()) 1 else 2
                // The reward number stamped on each row is what claimVoucher later sends with the
                // voucher code.
                voucher.rewardNo = rewardId
            }

            if (it.voucherList != null) {
                vouchers.addAll(it.voucherList)
            }
        }
        RewardFleetAdapter.vouchers = vouchers
    }

    private fun showGenericFailure() {
        mActivity.showDialog(0, R.string.appserver_error_code_8, true)
    }

    private fun loading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        // While a claim is running, Next stays disabled so the button cannot send it twice.
        nextButton.isEnabled = !loading
        RewardFleetAdapter.isLoaded = loading
    }

    private fun claimVoucher(voucher: Voucher) {
        api.getIssueVoucher(voucher.rewardNo, voucher.voucherCd, null, null)
            .subscribe(object : SingleObserver<IssueVoucherResult> {
                override fun onSubscribe(d: Disposable) {
                    loading(true)
                }

                override fun onSuccess(result: IssueVoucherResult) {
                    // A null or empty result returns to the rewards screen; otherwise only the
                    // first issued voucher is shown.
                    if (result.result.isNullOrEmpty()) {
                        mActivity.showFragment("RewardsFragment")
                    } else {
                        val iv = result.result!![0]
                        mActivity.showFragment(
                            "FleetVoucherSuccess",
                            FleetVoucherSuccess.newInstance(iv)
                        )
                    }
                    loading(false)
                }

                override fun onError(error: Throwable) {
                    error.printStackTrace()
                    CLog.e("VoucherSelectionFragment", "Issue voucher failed " + error.message)
                    // The dialog reports a generic server error, and the controls are re-enabled
                    // so the user can retry.
                    showGenericFailure()
                    loading(false)
                }
            })
    }
}
