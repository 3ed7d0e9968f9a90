/*
 * Provider that builds a BluetoothConnectGate for variant 0 and a TickUploadSchedulerImpl for any
 * other variant, resolving both injected suppliers on each get call.
 */
package app.sensor;

import androidx.work.WorkManager;
import com.dratetec.mobilesdk.sensorengine.internal.TickUploadSchedulerImpl;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalFactory implements Provider {

  public final int variant;

  public final Provider firstProvider;

  public final Provider secondProvider;

  public ConditionalFactory(Provider first, Provider second, int variant) {
    this.variant = variant;
    this.firstProvider = first;
    this.secondProvider = second;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        return new BluetoothConnectGate(
            (BluetoothConnectionChecker) firstProvider.get(),
            (PermissionChecker) secondProvider.get());
      // Every non-zero variant lands here, so its suppliers must yield a WorkManager and a
      // CoroutineScope or the casts throw.
      default:
        return new TickUploadSchedulerImpl(
            (WorkManager) firstProvider.get(),
            (CoroutineScope) secondProvider.get());
    }
  }
}
