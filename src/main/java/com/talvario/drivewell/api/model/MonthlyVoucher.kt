package com.talvario.drivewell.api.model

import java.util.Date

/**
 * Balances for one period; vouchers lists those redeemed within it.
 */
data class MonthlyVoucher(
    var startDate: Date? = null,
    var endDate: Date? = null,
    var openingBalance: Int = 0,
    var closingBalance: Int = 0,
    //* vouchers redeemed during the given time period
    var vouchers: List<ClaimedVoucher>? = null
)
