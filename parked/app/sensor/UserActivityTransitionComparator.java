package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple;

import java.util.Comparator;

public final class UserActivityTransitionComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders tuples by ascending timestamp.
        return androidx.appcompat.widget.n.o(((UserActivityTransitionTuple) obj).getTimestamp(), ((UserActivityTransitionTuple) obj2).getTimestamp());
    }
}
