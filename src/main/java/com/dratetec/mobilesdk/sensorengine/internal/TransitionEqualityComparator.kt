/*
 * Decides whether two activity transition tuples count as the same. It implements Function2, so it
 * can be passed anywhere a two-argument boolean check is expected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple
import java.util.concurrent.TimeUnit

// Same activity and transition less than ten minutes apart
internal object TransitionEqualityComparator : Function2<UserActivityTransitionTuple, UserActivityTransitionTuple, Boolean> {
    /**
     * The gap is rhs minus lhs, converted to whole seconds by truncation. For example, 599999 ms
     * gives 599 s and still matches, while 600000 ms gives 600 s and does not. A negative gap,
     * where rhs is earlier, always passes, so argument order matters.
     */
    override operator fun invoke(lhs: UserActivityTransitionTuple, rhs: UserActivityTransitionTuple): Boolean =
        lhs.activityType == rhs.activityType && lhs.transitionType == rhs.transitionType && TimeUnit.MILLISECONDS.toSeconds(rhs.elapsedRealTime - lhs.elapsedRealTime) < 60 * 10
}
