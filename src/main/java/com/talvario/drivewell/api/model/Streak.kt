package com.talvario.drivewell.api.model

import com.google.gson.annotations.SerializedName
/**
 * Holds the best and current streaks for one scoring category; every field is nullable and starts
 * unset.
 */
class Streak {
    @JvmField var best: BestStreak? = null
    @JvmField var current: CurrentStreak? = null
    @JvmField var handle: Handle? = null

    class BestStreak {
        @JvmField var startTs: String? = null
        @JvmField var endTs: String? = null
        @JvmField var duration: Float = 0F
        @JvmField var tripCount: Int = 0
        @JvmField var distance: Float = 0F
    }

    class CurrentStreak {
        @JvmField var startTs: String? = null
        @JvmField var duration: Float = 0F
        @JvmField var tripCount: Int = 0
        @JvmField var distance: Float = 0F
    }


    /**
     * Each value is tied to the short key given by its SerializedName, such as "accel" for ACCELERATION,
     * rather than to its constant name.
     */
    enum class Handle {
        @SerializedName("overall")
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
        DISTRACTION
    }
}
