/*
 * Provider that builds one of four objects chosen by the variant: 0 gives a WifiStateReader, 1 a
 * LocationFlowSource, 2 a TickFileUploadFacadeImpl, and any other value a SensorEventCollector.
 * The four-argument constructor stores the three suppliers as given, while the three-argument one
 * fills one slot with a shared singleton factory. Each get resolves all three suppliers and
 * returns a new object.
 */
package app.sensor;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import com.dratetec.mobilesdk.sensorengine.internal.TickFileUploadFacadeImpl;
import javax.inject.Provider;

public final class ServiceFactory7 implements Provider {

  public final int variant;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public ServiceFactory7(Provider first, Provider second,
      Provider third, int variant) {
    this.variant = variant;
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        // Each cast throws ClassCastException if a supplier yields a different type.
        return new WifiStateReader(
            (ConnectivityManager) firstProvider.get(),
            (PermissionChecker) secondProvider.get(),
            (WifiManager) thirdProvider.get());
      case 1:
        return new LocationFlowSource(
            (LocationDataFactory) firstProvider.get(),
            (SensorFlowSource) secondProvider.get(),
            (TimeProvider2) thirdProvider.get());
      case 2:
        return new TickFileUploadFacadeImpl(
            (SuspendAction4) firstProvider.get(),
            (TickFilePurger) secondProvider.get(),
            (JobPrioritizer) thirdProvider.get());
      // Any variant outside 0 to 2 lands here; only variant 3 from the three-argument constructor
      // puts the shared mapper factory in the second slot.
      default:
        return new SensorEventCollector(
            (SensorProvider) firstProvider.get(),
            (QuaternionMapper) secondProvider.get(),
            (TimeProvider2) thirdProvider.get());
    }
  }

  public ServiceFactory7(Provider first, Provider second, int variant) {
    this.variant = variant;
    // Variant 3 takes a shared mapper factory in the middle slot, the others a shared job prioritizer factory last.
    if (variant != 3) {
      // The caller's suppliers keep their order, and the RlFactory singleton takes the third slot.
      RlFactory timeFactory = RlFactory.Holder.INSTANCE;
      this.firstProvider = first;
      this.secondProvider = second;
      this.thirdProvider = timeFactory;
      return;
    }
    // Here the caller's second supplier moves to the third slot, matching the SensorEventCollector
    // argument order.
    QuaternionMapperFactory filterFactory = QuaternionMapperFactory.Holder.INSTANCE;
    this.firstProvider = first;
    this.secondProvider = filterFactory;
    this.thirdProvider = second;
  }
}
