/*
 * Labelled voucher group; voucherList is nullable, so check it before iterating.
 */
package com.talvario.drivewell.mock_api

import java.io.Serializable

data class Result(
    val voucherGroupLabel: String,
    val voucherList: List<Voucher>?
) : Serializable
