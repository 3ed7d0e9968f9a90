/*
 * Describes a driver's program status and point totals, pairing current values with maximums such
 * as currDailyPts with maxDailyPts. Every parameter has a default, so missing numbers read as zero
 * and missing texts as null.
 */
package com.talvario.drivewell.api.response

data class DrivingAppResponse(
    val programStatusCd: Int = 0,
    val programStatusDescr: String? = null,
    val currentProgramStatusCd: Int = 0,
    val currVitaDrivePts: Int = 0,
    val maxVitaDrivePts: Int = 0,
    val nextStatusCd: Int = 0,
    val nextStatusDescr: String? = null,
    val pointsToNextStatus: Int = 0,
    val programStatusBlurb: String? = null,
    val totalDrivingScore: Int = 0,
    val maxDrivingScore: Int = 0,
    val currDrivingBehaviourPts: Int = 0,
    val maxDrivingBehaviourPts: Int = 0,
    val currBoosterPts: Int = 0,
    val maxBoosterPts: Int = 0,
    val driverType: String? = null,
    val currDailyPts: Int = 0,
    val maxDailyPts: Int = 0,
)
