/*
 * Holds one score paired with an optional date, both mutable.
 */
package com.talvario.drivewell.api.model

import java.util.Date

data class DateScore(
        @JvmField var date: Date? = null,
        @JvmField var score: Float = 0.0f
)
