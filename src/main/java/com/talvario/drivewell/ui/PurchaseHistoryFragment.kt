/*
 * Loads the user's monthly voucher history from the API and shows it either as a flat list in a
 * RecyclerView or as an empty-state panel with a link to the wallet. loadHistory subscribes on the
 * io scheduler and handles results on the main thread, showing the progress bar until completion
 * or error. A non-empty response is copied, sorted newest month first and flattened by setVouchers
 * into header, total and voucher rows before initRV attaches the adapter. An empty, null or failed
 * response goes to setEmptyPurchaseHistory instead.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.HistoryRedeemableAdapter
import com.talvario.drivewell.api.model.ClaimedVoucher
import com.talvario.drivewell.api.model.MonthlyVoucher
import com.talvario.drivewell.api.response.MonthlyVouchersResponse
import com.talvario.drivewell.app.DwFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PurchaseHistoryFragment : DwFragment() {

    private fun initRV(list: ArrayList<ClaimedVoucher>) {
        // Hides the empty-state panel and shows the list, the inverse of setEmptyPurchaseHistory.
        mFragmentView.findViewById<View>(R.id.empty_purchase_history).setVisibility(View.GONE)
        val rv = mFragmentView.findViewById<RecyclerView>(R.id.purchaseRV)
        rv.setVisibility(View.VISIBLE)
        rv.adapter = HistoryRedeemableAdapter(list)
    }

    private fun loadHistory() {
        val progressBar = mFragmentView.findViewById<ProgressBar>(R.id.purchase_history_progress)
        // Progress bar visibility brackets the request: it is shown in onSubscribe and hidden in
        // onComplete or onError.
        vitalityDriveApiService.getMonthlyRewardsHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MonthlyVouchersResponse> {
            override fun onSubscribe(d: Disposable) {
                progressBar.setVisibility(View.VISIBLE)
            }

            override fun onNext(monthlyVouchersResponse: MonthlyVouchersResponse) {
                val monthlyVouchers = monthlyVouchersResponse.monthlyVouchers
                // A null or empty list is handled the same way as a failure: the empty-state panel
                // is shown.
                if (monthlyVouchers == null || monthlyVouchers.isEmpty()) {
                    setEmptyPurchaseHistory()
                    return
                }
                // Copied into a new ArrayList because setVouchers sorts its argument in place.
                setVouchers(ArrayList<MonthlyVoucher>(monthlyVouchers))
            }

            override fun onError(th: Throwable) {
                th.printStackTrace()
                setEmptyPurchaseHistory()
                progressBar.visibility = View.GONE
            }

            override fun onComplete() {
                progressBar.visibility = View.GONE
            }
        })
    }

    internal fun setEmptyPurchaseHistory() {
        mFragmentView.findViewById<View>(R.id.empty_purchase_history).visibility = View.VISIBLE
        mFragmentView.findViewById<RecyclerView>(R.id.purchaseRV).visibility = View.GONE
        // The shop link is wired only when the empty state is shown.
        mFragmentView.findViewById<TextView>(R.id.shop_for_a_reward).setOnClickListener { onShopClick(it) }
    }

    internal fun setVouchers(array: java.util.ArrayList<MonthlyVoucher>) {
        val arrayList = ArrayList<ClaimedVoucher>()
        // Newest month first
        if (array.size > 1) {
            // compareValues with the arguments swapped gives descending order; a null startDate
            // counts as smallest, so such months end up last.
            java.util.Collections.sort(array) { one, other -> compareValues(other.startDate, one.startDate) }
        }
        for (temp in array) {
            // Each month is shown as a header row, a total row and then its vouchers
            val title = ClaimedVoucher()
            title.dateClaimed = temp.startDate
            title.type = 0
            val monthTotal = ClaimedVoucher()
            val vouchers = temp.vouchers
            if (vouchers != null) {
                var i = 0
                for (claimed in vouchers) {
                    // The month total is the sum of voucher amounts, e.g. amounts 5 and 10 give
                    // 15; when vouchers is null the loop is skipped and amount is left as
                    // constructed.
                    i += claimed.amount
                }
                monthTotal.amount = i
            }
            monthTotal.type = 2
            // True for both a null and an empty voucher list, so both cases are flagged alike on
            // the total row.
            monthTotal.isEmpty = temp.vouchers.isNullOrEmpty()
            arrayList.add(title)
            arrayList.add(monthTotal)
            // Per month the order is header, total, then that month's vouchers in response order;
            // two months with one voucher each yield six rows.
            temp.vouchers?.let { arrayList.addAll(it) }
        }
        initRV(arrayList)
    }

    fun onShopClick(view: View) {
        mActivity.showFragment("WalletFragment")
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        loadHistory()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mTitleResId = R.string.purchase_history
        mLayoutResId = R.layout.fragment_purchase_history
    }

    companion object {
        const val TAG = "PurchaseHistoryFragment"

        fun newInstance(): PurchaseHistoryFragment {
            return PurchaseHistoryFragment()
        }
    }
}
