package app.sensor

import com.google.android.gms.location.ActivityTransitionEvent

class ActivityTransitionWrapper(
    val event: ActivityTransitionEvent,
) : TransitionEventSource {
    /**
     * This value is read once at construction, and it is in elapsed-realtime nanoseconds, not
     * wall-clock time.
     */
    override val timestamp: Long = event.elapsedRealTimeNanos

    override val activityType: Int
        get() = event.activityType

    override val transitionType: Int
        get() = event.transitionType
}
