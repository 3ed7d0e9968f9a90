package app.sensor;

import androidx.compose.runtime.k_2;

public final class ApplierFactory implements TriggerRecorder {
  public final k_2 composeState;

  /**
   * The state is held but only used for the null check in create.
   */
  public ApplierFactory(k_2 composeState) {
    this.composeState = composeState;
  }

  @Override
  public DelegatingFlowSource create(ScreenStateSource source) {
    // Implicit null check: throws if the state is null before the source is wrapped.
    this.composeState.getClass();
    return new DelegatingFlowSource(source);
  }
}
