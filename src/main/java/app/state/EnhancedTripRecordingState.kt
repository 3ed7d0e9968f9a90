package app.state

/**
 * Whether enhanced (high-accuracy) trip recording is engaged, and whether the no-location mode is enabled.
 */
data class EnhancedTripRecordingState(
    val engaged: Boolean,
    val noLoEnabled: Boolean,
)
