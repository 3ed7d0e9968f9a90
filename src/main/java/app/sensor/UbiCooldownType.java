/*
 * NamedState carrying the fixed name UBI_COOLDOWN, shared through INSTANCE.
 */
package app.sensor;

public final class UbiCooldownType extends app.state.NamedState {
  public static final UbiCooldownType INSTANCE = new UbiCooldownType();

  public UbiCooldownType() {
    super("UBI_COOLDOWN");
  }
}
