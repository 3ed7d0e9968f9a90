/*
 * Carries a single list of Result entries, named result.
 */
package com.talvario.drivewell.mock_api

data class VoucherResponse(
    val result: List<Result>
)
