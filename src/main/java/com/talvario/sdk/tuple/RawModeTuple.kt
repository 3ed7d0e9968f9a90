/*
 * Carries one raw-mode calculation result, written as "raw_mode_calculation" and timestamped by
 * Clock.now() unless ts is given.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class RawModeTuple @JvmOverloads constructor(
    val rawMode: Boolean,
    val rawModePercentage: Float,
    val driveId: String?,
    val randomNumber: Long?,
    val rawModeThreshold: Long?,
    val ts: Long = Clock.now()
) : WritableTuple("raw_mode_calculation")
