package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;
import kotlinx.coroutines.channels.l_2;

/**
 * Builds an event router for a given queue from the bundled dependency suppliers.
 */
public final class CollectorFactory2 implements CollectorSource {
  public final DependencyBundle dependencies;

  public CollectorFactory2(DependencyBundle dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public EventRouter create(l_2<? super BaseData> queue) {
    // Every supplier is resolved on each create call, so each router gets whatever those suppliers
    // return at that moment.
    return new EventRouter(queue, this.dependencies.crashEventHandler.get(), this.dependencies.eventDataBuilder.get(), this.dependencies.gpsStateProvider.get(), this.dependencies.modelRequests.get(), this.dependencies.sessionProvider.get(), this.dependencies.batteryInfo.get(), this.dependencies.timeProvider.get(), this.dependencies.hardBrakeEventHandler.get());
  }
}
