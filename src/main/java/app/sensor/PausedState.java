/*
 * Named state labelled "PAUSED", with a shared instance in INSTANCE.
 */
package app.sensor;

public final class PausedState extends app.state.NamedState {
    public static final PausedState INSTANCE = new PausedState();

    public PausedState() {
        super("PAUSED");
    }
}
