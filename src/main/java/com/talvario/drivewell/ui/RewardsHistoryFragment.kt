/*
 * Shows a summary of the user's rewards (current balance, amount spent, amount earned, expired
 * balance and the period's start date) fetched from the rewards summary API. It also links to the
 * wallet, earnings history and purchase history screens. The request is issued in every onResume
 * and its subscription is disposed in onPause, so each return to the screen refetches and a
 * response arriving after the pause is dropped. Formatted strings pass through
 * CommonUtils.replaceArabicDigits before display.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.SummaryReward
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.util.CommonUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class RewardsHistoryFragment : DwFragment() {
    private var disposable: Disposable? = null
    /**
     * Two-digit day, two-digit month and four-digit year separated by slashes, used only for the
     * summary start date.
     */
    private val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    private fun fillHistory(summaryReward: SummaryReward) {
        val textView = (mFragmentView.findViewById<View>(R.id.from) as TextView)
        val s = getString(R.string.from, simpleDateFormat.format(summaryReward.summaryFromDate))
        // The date is formatted first, inserted into the from string, and the whole result is then
        // passed through replaceArabicDigits.
        textView.text = CommonUtils.replaceArabicDigits(s)
        (mFragmentView.findViewById<View>(R.id.currency) as TextView).setText(summaryReward.currentBalance.toString())
        (mFragmentView.findViewById<View>(R.id.total_spent) as TextView).setText(summaryReward.totalSpent.toString())
        (mFragmentView.findViewById<View>(R.id.total_earned) as TextView).setText(summaryReward.totalEarned.toString())
        val summaryTV = mFragmentView.findViewById<View>(R.id.summary_reward_message) as TextView
        // The expired balance is a format argument of summary_reward_message and the result also
        // goes through replaceArabicDigits, while the other amounts are shown via plain toString.
        summaryTV.setText(CommonUtils.replaceArabicDigits(getString(R.string.summary_reward_message, summaryReward.expiredBalance)))
    }

    private fun loadHistoryRewards() {
        vitalityDriveApiService.getRewardsSummary().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<SummaryReward> {
            override fun onComplete() {}
            override fun onError(th: Throwable) {
                // Errors are only logged; the fields keep whatever the layout or an earlier load
                // put in them.
                th.printStackTrace()
            }

            override fun onNext(summaryReward: SummaryReward) {
                fillHistory(summaryReward)
            }

            override fun onSubscribe(d: Disposable) {
                // Stored so onPause can cancel an in-flight request.
                disposable = d
            }
        })
    }

    fun onWalletClick(view: View) {
        mActivity.showFragment("WalletFragment")
    }

    fun onEarningsClick(view: View) {
        mActivity.showFragment("EarnedHistoryRewards")
    }

    fun onPurchaseClick(view: View) {
        // Uses PurchaseHistoryFragment.TAG, whereas the other two links pass string literals to
        // showFragment.
        mActivity.showFragment(PurchaseHistoryFragment.TAG)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        mFragmentView.findViewById<TextView>(R.id.shop_for_a_reward).setOnClickListener { onWalletClick(it) }
        mFragmentView.findViewById<TextView>(R.id.earnings_history).setOnClickListener { onEarningsClick(it) }
        mFragmentView.findViewById<TextView>(R.id.purchase_history).setOnClickListener { onPurchaseClick(it) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mTitleResId = R.string.rewards_history
        mLayoutResId = R.layout.fragment_summary_rewards
    }

    override fun onPause() {
        super.onPause()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onActivityCreated pairs with the dispose in onPause, so
        // every resume starts a fresh request.
        loadHistoryRewards()
    }

    companion object {
        const val TAG = "RewardsHistoryFragment"

        fun newInstance(): RewardsHistoryFragment {
            return RewardsHistoryFragment()
        }
    }
}
