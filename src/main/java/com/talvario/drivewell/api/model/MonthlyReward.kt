/*
 * One reward period: start and end dates, total, rewards and expirations.
 */
package com.talvario.drivewell.api.model

import java.util.Date

data class MonthlyReward(
        val startDate: Date,
        val endDate: Date,
        val totalRewards: Int,
        val rewards: List<Reward>,
        val expired: List<Expired>)
