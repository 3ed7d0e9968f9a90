/*
 * Wraps each transition event of an ActivityTransitionResult in an ActivityTransitionWrapper, once
 * at construction, and getItems returns that list.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionResult

class ActivityTransitionTuple(
    result: ActivityTransitionResult
) : ListSource {
    private val transitions = ArrayList(result.transitionEvents.map { ActivityTransitionWrapper(it) })
    override fun getItems(): ArrayList<ActivityTransitionWrapper> = transitions
}
