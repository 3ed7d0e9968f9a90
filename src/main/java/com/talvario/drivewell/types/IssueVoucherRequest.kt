package com.talvario.drivewell.types

// Request body for issuing a voucher; mobileNo is optional and sourceSystemEntityNo defaults to -4015
data class IssueVoucherRequest(
    val rewardNo: String,
    val voucherCd: Int,
    val mobileNo: String? = null,
    val sourceSystemEntityNo: Int? = -4015
)
