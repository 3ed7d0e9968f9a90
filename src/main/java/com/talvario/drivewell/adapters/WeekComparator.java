/*
 * A comparator whose behaviour depends on its kind. Kind 0 orders Week objects by start date with
 * the latest first, and any other kind orders lists by their largest element.
 */
package com.talvario.drivewell.adapters;

import com.talvario.drivewell.api.model.Week;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class WeekComparator implements Comparator {
    public final int kind;

    public WeekComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.kind) {
            case 0:
                return WeeklyDriverScoresPlanHolderAdapter.compareByStartDate((Week) object, (Week) object2);
            default:
                // Compares two lists by their largest entries.
                List entries1 = (List) object;
                List entries2 = (List) object2;
                // Collections.max throws on an empty list, and the list elements must be mutually
                // comparable.
                return ((Comparable) Collections.max(entries1)).compareTo(Collections.max(entries2));
        }
    }
}
