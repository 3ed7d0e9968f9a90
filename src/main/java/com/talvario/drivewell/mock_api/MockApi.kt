/*
 * Turns reward-number requests into MockApiService calls as RxJava Singles. These do their work on
 * the io scheduler and emit on the Android main thread, so subscribers may update views directly.
 */
package com.talvario.drivewell.mock_api

import android.content.Context
import com.talvario.drivewell.api.request.VoucherRequest
import com.talvario.drivewell.types.IssueVoucherRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class MockApi(private val mockApiService: MockApiService, val context: Context) {

    fun getVouchers(rewardNo: String): Single<VoucherResponse> = mockApiService.getVouchers(VoucherRequest(rewardNo))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * reference is optional; when omitted, null goes into IssueVoucherRequest unchanged.
     */
    fun getIssueVoucher(rewardNo: String, voucherCD: Int, reference: String? = null): Single<IssueVoucher> =
        mockApiService.getIssueVoucher(IssueVoucherRequest(rewardNo, voucherCD, reference))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
