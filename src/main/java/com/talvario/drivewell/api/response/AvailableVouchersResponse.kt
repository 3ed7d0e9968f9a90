/*
 * Vouchers with balances; both balances and the expiry date may be null, the voucher list may not.
 */
package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.Voucher
import java.util.Date

data class AvailableVouchersResponse (
    val currentBalance: Int?,
    val expiringBalance: Int?,
    val expiringBalanceDate: Date?,
    var vouchers: List<Voucher>)
