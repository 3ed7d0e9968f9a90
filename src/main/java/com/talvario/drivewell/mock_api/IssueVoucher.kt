/*
 * Immutable voucher record emitted by MockApi.getIssueVoucher; being Serializable, it can be
 * passed in a Bundle or Intent.
 */
package com.talvario.drivewell.mock_api

import java.io.Serializable

data class IssueVoucher(
    val voucherCD: Int,
    val voucherDescription: String,
    val valueDescription: String,
    val imageCD: Int,
    val imageUrl: String,
    val voucherGroupCD: Int,
    val groupDescription: String,
    val redemptionUrl: String
) : Serializable
