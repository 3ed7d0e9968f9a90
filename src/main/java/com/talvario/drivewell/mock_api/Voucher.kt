/*
 * Holds one voucher's fields as a Java-serializable data class; -1 and empty-string defaults stand
 * in for values that were not supplied.
 */
package com.talvario.drivewell.mock_api

import java.io.Serializable

/**
 * Only type, isChecked and rewardNo are var, so just these can change after construction; equals,
 * hashCode and copy still cover all sixteen properties.
 */
data class Voucher(
    val voucherCd: Int = -1,
    val parentVoucherCd: String = "",
    val requiresMobileNo: Boolean = false,
    val description: String = "",
    val valueDescription: String = "",
    val imageCd: Int = -1,
    val imageUrl: String = "",
    val voucherGroupCd: Int = -1,
    val groupDescription: String = "",
    val dateClaimed: String = "",
    val dateRedeemed: String = "",
    val sourceSystemEntityNo: Int = -1,
    val childVoucherGroupList: List<Result>? = null,
    var type: Int = 1,
    var isChecked: Boolean = false,
    var rewardNo: String = ""
) : Serializable
