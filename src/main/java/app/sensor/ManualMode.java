/*
 * Single shared named state whose name is the string MANUAL.
 */
package app.sensor;

public final class ManualMode extends app.state.NamedState {
    public static final ManualMode INSTANCE = new ManualMode();

    public ManualMode() {
        super("MANUAL");
    }
}
