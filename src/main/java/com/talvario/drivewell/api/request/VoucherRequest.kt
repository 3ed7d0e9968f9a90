/*
 * Wraps a single reward number, held as a string, in a request.
 */
package com.talvario.drivewell.api.request

data class VoucherRequest(
    var rewardNo: String) {
}
