/*
 * Serializable wrapper holding a list of IssueVoucher records.
 */
package com.talvario.drivewell.mock_api

import java.io.Serializable

data class IssueVoucherResult(
    val result: List<IssueVoucher>
) : Serializable
