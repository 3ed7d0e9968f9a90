/*
 * Wraps the list of Week entries returned for drive points.
 */
package com.talvario.drivewell.api.model

data class DrivePointsResponse(val weeks: List<Week>)
