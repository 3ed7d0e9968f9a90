/*
 * Provider that builds one of three objects by variant: 0 gives a MetricRecorderImpl, 1 a
 * StateChangeHandler, and any other value a TickUploader. Each get resolves all three suppliers
 * and returns a new instance.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.MetricRecorderImpl;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class SensorEngineFactory8 implements Provider {

  /**
   * Fixed at construction; every value other than 0 and 1 selects the TickUploader branch.
   */
  public final int variant;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public SensorEngineFactory8(Provider first, Provider second, Provider third, int variant) {
    this.variant = variant;
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        // Suppliers are resolved first to third, and one yielding the wrong type throws
        // ClassCastException.
        return new MetricRecorderImpl(
            (FlowSource6) firstProvider.get(),
            (TimedMapConsumer) secondProvider.get(),
            (MapConverter) thirdProvider.get());
      case 1:
        return new StateChangeHandler(
            (CoroutineScope) firstProvider.get(),
            (SensorSession) secondProvider.get(),
            (StateChanger) thirdProvider.get());
      default:
        return new TickUploader(
            (TickFileRotator) firstProvider.get(),
            (StateHolder) secondProvider.get(),
            (SuspendCallbacks) thirdProvider.get());
    }
  }
}
