package com.talvario.drivewell.api.model

import java.util.Date

// This class represents for DriveWell summary_reward program
data class SummaryReward(
    val totalEarned: Int,
    val summaryFromDate: Date,
    val currentBalance: Int,
    val totalSpent: Int,
    val expiredBalance:Int
)
