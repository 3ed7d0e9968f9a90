/*
 * NamedState carrying the fixed name UBI_WARMUP, shared through INSTANCE.
 */
package app.sensor;

public final class UbiWarmupType extends app.state.NamedState {
  public static final UbiWarmupType INSTANCE = new UbiWarmupType();

  public UbiWarmupType() {
    super("UBI_WARMUP");
  }
}
