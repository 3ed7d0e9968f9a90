/*
 * Provider that builds one of three objects from three injected suppliers, picked by the variant
 * fixed at construction: 0 gives a CollectorSetReporterImpl, 1 a HeartbeatUploaderImpl2, and any
 * other value a StandbyStateFlow. Each get call resolves the suppliers it needs and returns a new
 * object.
 */
package app.sensor;

import com.google.gson.Gson;
import com.dratetec.mobilesdk.sensorengine.internal.CollectorSetReporterImpl;
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploaderImpl2;
import com.dratetec.mobilesdk.sensorengine.internal.StandbyStateFlow;
import javax.inject.Provider;
import sensorengine.IdProvider;
import sensorengine.SensorPlayback;
import sensorengine.SensorRecorder;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class ComponentFactory4 implements Provider {

  /**
   * Chooses the branch in get; 0 and 1 are specific, and all other values share the default.
   */
  public final int variant;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public ComponentFactory4(Provider first, Provider second, Provider third, int variant) {
    this.variant = variant;
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        {
          CollectorRegistryApi registryApi = (CollectorRegistryApi) firstProvider.get();
          DispatcherProvider2 settings = (DispatcherProvider2) thirdProvider.get();
          // The second supplier is passed itself, not resolved, so the reporter can get its value
          // later.
          return new CollectorSetReporterImpl(registryApi, secondProvider, settings);
        }
      case 1:
        {
          // A supplier that is already Lazy is reused; otherwise it is wrapped in a cache so the
          // uploader resolves it at most once through that wrapper. A missing supplier fails here.
          Lazy lazy = DoubleCheck.lazy(firstProvider);
          IdProvider idProvider = (IdProvider) secondProvider.get();
          Gson gson = (Gson) thirdProvider.get();
          return new HeartbeatUploaderImpl2(lazy, idProvider, gson);
        }
      // Any variant other than 0 or 1 lands here, and each cast throws ClassCastException if a
      // supplier yields another type.
      default:
        return new StandbyStateFlow(
            (SensorRecorder) firstProvider.get(),
            (SensorPlayback) secondProvider.get(),
            (InternalEngineConfiguration) thirdProvider.get());
    }
  }
}
