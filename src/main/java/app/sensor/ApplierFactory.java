/*
 * Wraps each given ScreenStateSource in a new DelegatingFlowSource on every create call.
 */
package app.sensor;

public final class ApplierFactory implements TriggerRecorder {
  public ApplierFactory() {
  }

  @Override
  public DelegatingFlowSource create(ScreenStateSource source) {
    return new DelegatingFlowSource(source);
  }
}
