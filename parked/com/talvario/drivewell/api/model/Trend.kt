package com.talvario.drivewell.api.model

import rb.FieldKey

class Trend(
    @JvmField var handle: Handle?,
    @JvmField var data: List<DateScore>?,
    @JvmField var date: String?,
    @JvmField var score: Float = 0F
) {
    /**
     * Same FieldKey mapping as the streak categories, plus distance, smoothness, time of day,
     * roads, coverage and night.
     */
    enum class Handle {@FieldKey("overall")
    OVERALL,

        @FieldKey("accel")
        ACCELERATION,

        @FieldKey("brake")
        BRAKING,

        @FieldKey("speeding")
        SPEEDING,

        @FieldKey("turn")
        CORNERING,

        @FieldKey("distraction")
        DISTRACTION,
        @FieldKey("distance")
        DISTANCE,
        @FieldKey("smoothness")
        SMOOTHNESS,
        @FieldKey("timeofday")
        TIME_OF_DAY,
        @FieldKey("roads")
        ROADS,
        @FieldKey("coverage")
        COVERAGE,
        @FieldKey("night")
        NIGHT
    }
}
