/*
 * Holds an optional, reassignable list of monthly vouchers, null by default.
 */
package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.MonthlyVoucher

data class MonthlyVouchersResponse(
    var monthlyVouchers: List<MonthlyVoucher>? = null
)
