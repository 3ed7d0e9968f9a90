package app.sensor;

/**
 * The factory TripStateFactory holds for the one-cmt not-driving state; that state is built from
 * nothing, so it needs no inputs.
 */
public final class FlowUtils {
}
