/*
 * A named state labelled ONE_CMT_NOT_DRIVING, shared through the INSTANCE constant.
 */
package app.sensor;

public final class NotDrivingState extends app.state.NamedState {
    public static final NotDrivingState INSTANCE = new NotDrivingState();

    public NotDrivingState() {
        super("ONE_CMT_NOT_DRIVING");
    }
}
