/*
 * Loads the user's voucher balance and voucher list from vitalityDriveApiService on every resume,
 * writes the current and expiring balance into text views, and binds the vouchers to a
 * RecyclerView through WalletsAdapter. Requests run on the io scheduler and deliver on the main
 * thread, and each subscription goes into compositeDisposable, which onPause clears so paused
 * screens get no results. The confirm menu item takes the adapter's selected voucher and shows a
 * locked dialog or a confirm dialog. The confirm dialog calls back confirmVoucher, which claims
 * the voucher and, on success, opens WalletSuccessFragment.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.WalletsAdapter
import com.talvario.drivewell.api.model.ClaimedVoucher
import com.talvario.drivewell.api.model.Voucher
import com.talvario.drivewell.api.response.AvailableVouchersResponse
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.dialog.WalletConfirmDialog
import com.talvario.drivewell.dialog.WalletLockedDialog
import com.talvario.drivewell.util.CommonUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * This fragment shows the reward vouchers available to the user.
 */
class WalletFragment : DwFragment(), WalletConfirmDialog.ConfirmVoucher {

    /**
     * Assigned in onViewCreated, which runs before onResume starts the first load, so the
     * observers can show and hide it.
     */
    private lateinit var progress: ProgressBar
    /**
     * Stays null until the first successful load, and until then the confirm menu item does
     * nothing.
     */
    private var walletsAdapter: WalletsAdapter? = null
    /**
     * Cleared in onPause rather than disposed, so it can still take new subscriptions on the next
     * resume.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Gives two-digit day and month and a four-digit year, separated by slashes.
     */
    private val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * The expiry line is written only when the response carries an expiring-balance date;
     * otherwise the view keeps its layout text or the text from an earlier load.
     */
    private fun fillReward(response: AvailableVouchersResponse) {
        val map = mFragmentView.findViewById<TextView>(R.id.wallet_expire_date)
        val utcDate = response.expiringBalanceDate
        if (utcDate != null) {
            val timeTosetOnView = response.expiringBalance
            map!!.text =
                getString(R.string.currency_expire_details, timeTosetOnView, getDate(utcDate))

        }

        mFragmentView.findViewById<TextView>(R.id.wallet_currency).text =
            "${response.currentBalance}"

    }

    /**
     * The formatted date is passed through CommonUtils.replaceArabicDigits before it is shown.
     */
    private fun getDate(date: Date) = CommonUtils.replaceArabicDigits(simpleDateFormat.format(date))

    /**
     * Runs on every resume, so coming back to this screen fetches again and replaces the adapter,
     * which drops any voucher selected in the old one.
     */
    private fun loadWallets() {
        vitalityDriveApiService
            .availableVouchers
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AvailableVouchersResponse> {

                // Registering the disposable first means a pause before the response arrives
                // cancels the request.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                    progress.visibility = View.VISIBLE
                }

                override fun onNext(availableVouchersResponse: AvailableVouchersResponse) {
                    fillReward(availableVouchersResponse)
                    // The vouchers are copied into a new ArrayList because setAdapter takes that
                    // type.
                    setAdapter(ArrayList(availableVouchersResponse.vouchers))
                }

                // A failed load is only logged, and any list already on screen stays as it was.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    progress.visibility = View.GONE
                }

                override fun onComplete() {
                    progress.visibility = View.GONE
                }
            })
    }

    /**
     * The divider decoration is added to the RecyclerView only once, although this is called on
     * every load.
     */
    private fun setAdapter(list: ArrayList<Voucher>) {
        val mDividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_rv)
        mDividerItemDecoration.setDrawable(drawable!!)
        val recyclerView = mFragmentView.findViewById<RecyclerView>(R.id.wallets_recycler_view)
        // A new adapter on each load means the selection is read from the latest list only.
        walletsAdapter = WalletsAdapter(list, requireActivity())
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(mDividerItemDecoration)
        }
        recyclerView.setAdapter(walletsAdapter)
    }

    /**
     * WalletConfirmDialog calls this through its ConfirmVoucher reference, which
     * onOptionsItemSelected sets to this fragment. The claim is sent by voucherCd, and the
     * returned ClaimedVoucher becomes the argument of the success screen.
     */
    override fun confirmVoucher(voucher: Voucher) {
        vitalityDriveApiService.claimVoucher(voucher.voucherCd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ClaimedVoucher> {

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                    progress.visibility = View.VISIBLE
                }

                override fun onNext(claimedVoucher: ClaimedVoucher) {
                    mActivity.showFragment(
                        WalletSuccessFragment.TAG,
                        WalletSuccessFragment.newInstance(claimedVoucher)
                    )
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    progress.visibility = View.GONE
                }

                override fun onComplete() {
                    progress.visibility = View.GONE
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.shop_for_a_reward
        mLayoutResId = R.layout.fragment_wallet
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_confirm, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_confirm) {
            // With no selected voucher, or before any adapter exists, the tap does nothing; a
            // locked voucher gets only the informational dialog.
            walletsAdapter?.getSelectedWallet()?.let { wallet ->
                if (wallet.locked) {
                    WalletLockedDialog.newInstance()
                        .show(childFragmentManager, "WalletLockedDialog")
                } else {
                    WalletConfirmDialog.newInstance(wallet).also {
                        it.confirmVoucher = this
                        it.show(childFragmentManager, "WalletConfirmDialog")
                    }

                }
            }
        }
        // True is returned for every item, so each one counts as handled here.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Clearing disposes any load or claim still running, so its callbacks no longer touch the
        // paused view.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        loadWallets()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.progress_bar)
    }

    companion object {

        const val TAG = "WalletFragment"

        fun newInstance(): WalletFragment {
            val fragment = WalletFragment()
            return fragment
        }
    }
}
