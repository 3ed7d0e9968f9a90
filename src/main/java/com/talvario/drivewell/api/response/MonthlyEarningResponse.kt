/*
 * Holds the monthly rewards, a list the constructor requires rather than defaulting.
 */
package com.talvario.drivewell.api.response

import com.talvario.drivewell.api.model.MonthlyReward

data class MonthlyEarningResponse(
    val monthlyRewards: List<MonthlyReward>
)
