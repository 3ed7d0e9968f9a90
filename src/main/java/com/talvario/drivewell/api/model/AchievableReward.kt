/*
 * Holds a reward value with min and max bounds and an achieved flag.
 */
package com.talvario.drivewell.api.model

data class AchievableReward(
        var min: Int,
        var max: Int,
        var achieved: Boolean,
        val rewardValue: Int
)
