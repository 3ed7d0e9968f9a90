/*
 * Copies an activity transition event's elapsed-realtime nanoseconds, activity type and transition
 * type into the TimingConfig getters, in that order.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionEvent

class ActivityTransitionWrapper(
    val event: ActivityTransitionEvent,
) : TimingConfig {
    private val timestamp: Long = event.elapsedRealTimeNanos

    override fun getIntervalMillis(): Long = timestamp

    override fun getMaxSize(): Int = event.activityType

    override fun getMaxCount(): Int = event.transitionType
}
