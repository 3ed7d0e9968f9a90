package app.sensor;

/**
 * The factory TripStateFactory holds for the one-cmt not-driving state; that state is built from
 * nothing, so it needs no inputs.
 */
public final class FlowUtils {
    /** The fields declared as doubles in the data rows, which keep double precision when packed. */
    public static final java.util.List<String> listedFieldNames = java.util.Arrays.asList(
            "latitude", "longitude", "altitude", "geofence_latitude", "geofence_longitude");
}
