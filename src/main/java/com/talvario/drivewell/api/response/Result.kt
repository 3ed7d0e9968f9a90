/*
 * Holds four nullable strings for program status, tag status, driver type and program type, each
 * reassignable.
 */
package com.talvario.drivewell.api.response

data class Result(
    var programStatus: String?,
    var tagStatus: String?,
    var driverType: String?,
    var programType: String?
)
