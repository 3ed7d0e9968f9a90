/*
 * Listener that logs each activity type number it receives and remembers the types already seen,
 * so later reports of the same type are logged at a lower level.
 */
package app.sensor;

import java.util.LinkedHashSet;
import java.util.Map;

public final class DetectedActivityTracker
implements Listener {
    /**
     * Holds every type accepted so far, in first-seen order; nothing here removes entries, so one
     * instance logs each distinct type at debug level only once.
     */
    public final LinkedHashSet detectedTypes;

    public DetectedActivityTracker() {
        LinkedHashSet linkedHashSet;
        this.detectedTypes = linkedHashSet = new LinkedHashSet();
    }

    @Override
    public final void accept(int type) {
        String typeValue = String.valueOf(type);
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("type", typeValue));
        LinkedHashSet linkedHashSet = this.detectedTypes;
        Integer boxedType = type;
        LogDispatcher logDispatcher = LogDispatcher.INSTANCE;
        String tag = DetectedActivityTracker.class.getSimpleName();
        String message = "getDetectedActivityType: unknown activity type";
        // first occurrence of a type is logged at debug level, repeats at verbose level
        if (!linkedHashSet.add(boxedType)) {
            logDispatcher.logVerbose(tag, message, map, null);
        } else {
            logDispatcher.logDebug(tag, message, map, null);
        }
    }
}
