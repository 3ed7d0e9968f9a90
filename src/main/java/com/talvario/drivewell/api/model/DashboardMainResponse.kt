/*
 * Models the dashboard response: a nullable result with program and sensor flags, and an optional
 * latest reward with its goal, dates, status and image.
 */
package com.talvario.drivewell.api.model

import java.util.Date

class DashboardMainResponse {

    var result: Result? = null

    /**
     * canLinkSensor defaults to true when it is left out of a Kotlin constructor call, and every
     * other parameter must be given.
     */
    class Result(
            val programStartDate: String?,
            val driverType: String,
            val rewardsAvailableInd: Boolean,
            val canLinkSensor: Boolean = true,
            val canOrderSensor: Boolean,
            val dualProfile: Boolean
    ) {
        var latestReward: LatestReward? = null
        var tagStatus: String? = null
        var telemProgramId: String? = null

    }
    class LatestReward(
        val goalCd: Int,
        val goalDescription: String?,
        val rewardNo: Int,
        val rewardCd: Int,
        val imageCd: Int,
        val rewardDescription: String,
        val rewardDate: Date,
        val expiryDate: Date,
        val statusCd: Int,
        val statusDescription: String,
        val imageUrl: String
    )
}
