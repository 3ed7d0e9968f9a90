/*
 * Orders UserActivityTransitionTuple objects by elapsed real time, ascending. Other element types
 * throw ClassCastException, and Kotlin's compareValues sorts null before any value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple;

import java.util.Comparator;

public final class UserActivityTransitionComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((UserActivityTransitionTuple) obj).getElapsedRealTime(), ((UserActivityTransitionTuple) obj2).getElapsedRealTime());
    }
}
