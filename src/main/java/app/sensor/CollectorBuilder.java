/*
 * Creates a DisplaySpy from a producer and a sink, plus a DisplayConverter fetched from the
 * injected provider on each create call.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DisplaySpy;
import javax.inject.Provider;

public final class CollectorBuilder implements CollectorFactory {
  public final Provider provider;

  public CollectorBuilder(Provider provider) {
    this.provider = provider;
  }

  @Override
  public DisplaySpy create(UpdateSource producer, PayloadSink sink) {
    DisplayConverter converter = (DisplayConverter) provider.get();
    return new DisplaySpy(producer, sink, converter);
  }
}
