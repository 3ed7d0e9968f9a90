/*
 * Serializable voucher record in which every field has a default except selectable, which each
 * caller must pass.
 */
package com.talvario.drivewell.api.model

import java.io.Serializable
import java.util.Date

/**
 * Most fields are var, so instances can be edited in place; numeric fields default to zero, while
 * type defaults to 1.
 */
data class Voucher(var voucherNo: Long = 0,
                   var voucherCd: Int = 0,
                   val description: String? = null,
                   var valueDescription: String? = null,
                   var serialNo: Long = 0,
                   var dateClaimed: Date? = null,
                   var expiryDate: Date? = null,
                   var amount: Int = 0,
                   var imageUrl: String? = null,
                   var type: Int = 1,
                   var isChecked: Boolean = false,
                   var selectable: Boolean,
                   var locked: Boolean = false) : Serializable
