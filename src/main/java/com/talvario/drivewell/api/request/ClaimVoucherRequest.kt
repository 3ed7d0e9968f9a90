/*
 * Carries a reward number and voucher code to claim, with an optional mobile.
 */
package com.talvario.drivewell.api.request

data class ClaimVoucherRequest(

    val rewardNo: String,
    val voucherCd: Int,
    val mobile: String? = null
)
