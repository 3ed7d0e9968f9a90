/*
 * Reports true only when an adapter exists, Bluetooth is enabled, and either the headset or the
 * A2DP profile is connected.
 */
package app.sensor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

public final class BluetoothConnectionChecker implements BluetoothConnectPolicy {
  @Override
  @SuppressLint({"MissingPermission"})
  public boolean isConnected() {
    BluetoothAdapter adapter = this.adapter;
    if (adapter != null) {
      // The headset profile is checked first, and A2DP is queried only when the headset is not
      // connected.
      if ((adapter.isEnabled())
          && (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
          (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED))) {
        return true;
      }
    }
    return false;
  }

  public final BluetoothAdapter adapter;

  public BluetoothConnectionChecker(BluetoothAdapter adapter) {
    this.adapter = adapter;
  }
}
