/*
 * Counts 1 when this app's package is exempt from battery optimizations and 0 otherwise, by asking
 * PowerManager.isIgnoringBatteryOptimizations.
 */
package app.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public final class PowerStateMonitor implements Countable {
  public final PowerManager powerManager;
  public final Context context;
  public PowerStateMonitor(PowerManager powerManager, Context context) {
    this.powerManager = powerManager;
    this.context = context;
  }

  @Override
  @SuppressLint("NewApi")
  public final int count() {
    String packageName = this.context.getPackageName();
    return this.powerManager.isIgnoringBatteryOptimizations(packageName) ? 1 : 0;
  }
}
