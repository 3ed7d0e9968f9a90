/*
 * Builds a PabloEventRouter over a given BaseData send channel, taking its eight other
 * dependencies from the shared DependencyBundle.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;
import kotlinx.coroutines.channels.SendChannel;

public final class CollectorFactory2 implements CollectorSource {
  public final DependencyBundle dependencies;

  public CollectorFactory2(DependencyBundle dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public PabloEventRouter create(SendChannel<? super BaseData> queue) {
    // The queue comes first, then each bundle provider is resolved with get at call time, in the
    // constructor's argument order.
    return new PabloEventRouter(queue, this.dependencies.crashEventHandler.get(), this.dependencies.gsonProvider2.get(), this.dependencies.configProvider2.get(), this.dependencies.flowSource2.get(), this.dependencies.deviceInfoSource.get(), this.dependencies.sensorStatus.get(), this.dependencies.timeProvider2.get(), this.dependencies.hardBrakeEventHandler.get());
  }
}
