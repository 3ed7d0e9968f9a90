package com.talvario.drivewell.api.model

import java.util.Date

// This class represents for DriveWell reward program
data class Reward(
    val currentBalance: Int = 0,
    val expiringBalance: Int = 0,
    var expiringBalanceDate: Date? = null,
    var achievableRewards: List<AchievableReward>? = null,
    //* logos to display
    var logos: List<String>? = null,
    var claimedVouchers: List<ClaimedVoucher>? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var amount: Int = 0,
    var expired: Boolean = false,
    var type: Int = 1,
    // if this is an empty reward object or not
    var isEmpty :Boolean = false
)
