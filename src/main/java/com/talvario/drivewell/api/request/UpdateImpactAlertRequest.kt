/*
 * Carries one impact alert update, identifying the impact, user and vehicle; every field is
 * mutable.
 */
package com.talvario.drivewell.api.request

data class UpdateImpactAlertRequest(
    var impactId: Long,
    var userId: Long,
    var vehicleId: Long,
    var cellNumber: String,
    var intensity: Int,
    var appResponse: Int,
    var tagMacAddress: String,
    var cmtTimestamp: String,
    var userTimestamp: String ) {
}
