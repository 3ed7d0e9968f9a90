/*
 * Describes a voucher the user has claimed. Every field has a default, so an instance can be built
 * with no arguments, and isEmpty starts as true.
 */
package com.talvario.drivewell.api.model

import java.io.Serializable
import java.util.Date

data class ClaimedVoucher(
        var voucherNo: Int = 0,
        var voucherCd: Int = 0,
        var description: String? = null,
        var valueDescription: String? = null,
        var serialNo: String? = null,
        var dateClaimed: Date? = null,
        var expiryDate: Date? = null,
        var amount: Int = 0,
        var imageUrl: String? = null,
        var type: Int = 1,
        var isEmpty: Boolean = true
) : Serializable
