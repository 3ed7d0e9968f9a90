/*
 * NamedState carrying the fixed name ONE_CMT_DRIVING, with a shared instance in INSTANCE.
 */
package app.sensor;

public final class DrivingConfigType extends app.state.NamedState {
  public static final DrivingConfigType INSTANCE = new DrivingConfigType();

  public DrivingConfigType() {
    super("ONE_CMT_DRIVING");
  }
}
