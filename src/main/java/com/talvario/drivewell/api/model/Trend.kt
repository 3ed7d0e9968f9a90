/*
 * Carries the score trend for one driving category: dated score points, a date and a score, with
 * the category matched by its short JSON key.
 */
package com.talvario.drivewell.api.model

import com.google.gson.annotations.SerializedName
/**
 * handle and data are nullable, so callers must check them before use.
 */
class Trend(
    @JvmField var handle: Handle?,
    @JvmField var data: List<DateScore>?,
    @JvmField var date: String?,
    @JvmField var score: Float = 0F
) {
    /**
     * Same SerializedName mapping as the streak categories, plus distance, smoothness, time of day,
     * roads, coverage and night.
     */
    enum class Handle {@SerializedName("overall")
    OVERALL,

        @SerializedName("accel")
        ACCELERATION,

        @SerializedName("brake")
        BRAKING,

        @SerializedName("speeding")
        SPEEDING,

        @SerializedName("turn")
        CORNERING,

        @SerializedName("distraction")
        DISTRACTION,
        @SerializedName("distance")
        DISTANCE,
        @SerializedName("smoothness")
        SMOOTHNESS,
        /**
         * TIME_OF_DAY uses the single-word key timeofday, with no separator.
         */
        @SerializedName("timeofday")
        TIME_OF_DAY,
        @SerializedName("roads")
        ROADS,
        @SerializedName("coverage")
        COVERAGE,
        @SerializedName("night")
        NIGHT
    }
}
