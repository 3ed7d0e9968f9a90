/*
 * Carries status strings for a driver's program, tag and driver type.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class ProgramStatus(
    val programStatus: String,
    val tagStatus: String,
    val driverType: String
)
