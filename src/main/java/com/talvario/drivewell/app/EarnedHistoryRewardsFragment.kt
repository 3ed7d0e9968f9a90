/*
 * Loads the user's monthly earning history once the host activity is created and shows it as one
 * flat RecyclerView list, or an empty view when no months come back. The request runs on the io
 * scheduler and delivers on the main thread. Its Disposable is kept so that onPause can cancel it
 * and onResume can restart only a cancelled request. fillRewards turns each month into header,
 * reward, total and optional expired rows, and fillAdapter installs a new adapter over that list.
 */
package com.talvario.drivewell.app

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.EarnedWalletAdapter
import com.talvario.drivewell.api.model.MonthlyReward
import com.talvario.drivewell.api.model.Reward
import com.talvario.drivewell.api.response.MonthlyEarningResponse
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EarnedHistoryRewardsFragment : DwFragment() {

    private lateinit var earnedWalletAdapter: EarnedWalletAdapter
    private var disposable: Disposable? = null

    private fun fillAdapter(earnedWalletList: ArrayList<Reward>) {
        // Each call replaces the adapter, so a reload after resume rebuilds the list rather than
        // appending to it.
        val rv = mFragmentView.findViewById(R.id.earnedRV) as RecyclerView
        rv.visibility = View.VISIBLE
        earnedWalletAdapter = EarnedWalletAdapter(earnedWalletList)
        rv.adapter = earnedWalletAdapter
    }

    private fun fillRewards(rewardListResponse: ArrayList<MonthlyReward>) {
        var expiredDone = false
        val earnedWalletList = ArrayList<Reward>()
        if (rewardListResponse.size > 1) {
            // compareValues with its arguments swapped sorts months newest start date first.
            rewardListResponse.sortWith { o1, o2 ->
                compareValues(
                    o2.startDate,
                    o1.startDate
                )
            }
        }
        for (i in rewardListResponse) {
            val mrewardHeader = Reward()
            mrewardHeader.startDate = i.startDate
            // Row types here are 0 for a month header, 2 for a month total and 3 for an expired
            // total; the month's own rewards are added with whatever type they carry.
            mrewardHeader.type = 0
            earnedWalletList.add(mrewardHeader)

            // A null rewards list adds no rows; the empty check below tests for null.
            i.rewards?.let { earnedWalletList.addAll(it) }

            val footer = Reward()
            footer.type = 2
            footer.amount = i.totalRewards

            footer.isEmpty = i.rewards == null || i.rewards.isEmpty()

            earnedWalletList.add(footer)

            // expiredDone decides which months get an expired row. For sorted months A (expired 5
            // and 5), B (no expired), C (expired 3) and D (expired 4), A gets a row of 10 and B
            // sets the flag. C then gets no row and clears the flag through the else branch, so D
            // gets a row of 4.
            if (!i.expired.isNullOrEmpty() && !expiredDone) {
                var expiredTotal = 0
                for (it in i.expired) {
                    expiredTotal += it.amount
                }
                // A list whose amounts sum to 0 adds no row and sets the flag, as an empty list
                // does.
                if (expiredTotal != 0) {
                    val expiredFooter = Reward()
                    expiredFooter.type = 3
                    expiredFooter.amount = expiredTotal
                    earnedWalletList.add(expiredFooter)
                } else {
                    expiredDone = true
                }
            } else {
                expiredDone = i.expired == null || i.expired.isEmpty()
            }
        }
        fillAdapter(earnedWalletList)
    }

    private fun loadEarnHistory() {
        val progress = mFragmentView.findViewById(R.id.progressEarning) as ProgressBar

        vitalityDriveApiService.earningHistory
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MonthlyEarningResponse> {
                override fun onComplete() {
                    // Clearing the field on completion or error keeps onResume from reloading a
                    // request that already finished.
                    disposable = null
                    progress.visibility = View.GONE
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: MonthlyEarningResponse) {
                    // An empty history shows the empty view; the progress bar is still hidden by
                    // onComplete.
                    if (t.monthlyRewards == null || t.monthlyRewards.isEmpty()) {
                        setEmpty()
                    } else {
                        val rewardListResponse = ArrayList<MonthlyReward>(t.monthlyRewards)
                        fillRewards(rewardListResponse)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    disposable = null
                    progress.visibility = View.GONE
                }
            })
    }

    private fun setEmpty() {
        mFragmentView.findViewById<View>(R.id.empty_earning).visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadEarnHistory()
    }

    companion object {
        const val TAG = "EarnedHistoryRewards"
        fun newInstance(): EarnedHistoryRewardsFragment {
            return EarnedHistoryRewardsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.earning_history
        mLayoutResId = R.layout.fragment_earn_history
    }

    override fun onPause() {
        super.onPause()
        // Disposing on pause stops a pending request from touching the view after the fragment is
        // paused; it is restarted on resume.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Only a request disposed by onPause is reloaded; a null field means the last request
        // ended.
        if (disposable?.isDisposed == true) {
            loadEarnHistory()
        }
    }
}
