/*
 * Routes OS broadcasts about power, battery level, boot and Bluetooth audio connection state to
 * the SDK's stillness detector, battery monitor, scan bootstrapper and BtAutoManager. Nothing is
 * handled until the SDK is initialized, and handled broadcasts work with the application context.
 * Power and Bluetooth events mark the device as not still and call restartIfElapsed with a cause
 * matching the event. Battery low and okay events update the monitor's low flag and then
 * re-evaluate it.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvario.sdk.internal.types.BtScanRestart;

public class OsStateChangeReceiver extends BroadcastReceiver {

    /**
     * Handles battery events, Bluetooth connect/disconnect events, and boot-up events.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (!Sdk.isInitialized()) {
            // If SDK is not initialized, no need to process events
            Log.w("OsStateChangeReceiver", "SDK is not initialized");
            return;
        }

        // A missing intent, context or action ends handling silently; this guard runs only after
        // the initialization check has passed.
        if (intent == null || context == null || intent.getAction() == null)
            return;

        context = context.getApplicationContext();
        String action = intent.getAction();
        CLog.v("OsStateChangeReceiver", "onReceive " + action);

        switch (action) {
            case Intent.ACTION_POWER_DISCONNECTED:
            case Intent.ACTION_POWER_CONNECTED:
                StillnessDetector.get(context).setNotStill(StillnessDetector.Trigger.POWER);
                // Poke the Bgt receiver to attempt to start trip detection ASAP.
                BgTripReceiver.poke("OsStateChangeReceiver", context);

                // Example: ACTION_POWER_CONNECTED gives the POWER_CONNECTED cause and keeps the
                // battery point; ACTION_POWER_DISCONNECTED gives POWER_DISCONNECTED and discards
                // the point recorded while charging.
                boolean powerConnected = Intent.ACTION_POWER_CONNECTED.equals(action);

                // Start/restart scan on power change
                BtScanBootstrapper.get().restartIfElapsed(
                  powerConnected ? BtScanRestart.POWER_CONNECTED : BtScanRestart.POWER_DISCONNECTED);

                // On disconnect, discard the last battery point, taken while charging.
                if (!powerConnected) {
                    BatteryMonitor.get(context).discardBatteryPoint();
                }
                break;

            case Intent.ACTION_BATTERY_LOW:
                // Load up the battery monitor and have it evaluate the battery status.
                BatteryMonitor.get(context).setPhoneBatteryLow(true);
                // The low flag is set before evaluateBatteryOk runs; ACTION_BATTERY_OKAY below
                // follows the same order.
                BatteryMonitor.get(context).evaluateBatteryOk(true);
                BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.BATTERY_LOW);
                break;

            case Intent.ACTION_BOOT_COMPLETED:
                // If the machine reboots, then clear the battery history.
                BatteryMonitor.get(context).discardBatteryPoint();
                break;

            case Intent.ACTION_BATTERY_OKAY:
                BatteryMonitor.get(context).setPhoneBatteryLow(false);
                BatteryMonitor.get(context).evaluateBatteryOk(true);
                BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.BATTERY_OK);
                break;

            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // Unblock starting the foreground SDK service on BT connection state changes.
                BroadcastSender2.get(context).unblockStartForegroundService(action);

                CLog.v("OsStateChangeReceiver", "Received " + action);
                // Fresh environment objects are built on each Bluetooth broadcast and handed to
                // BtAutoManager.getInstance.
                DefaultCoreEnv coreEnv = new DefaultCoreEnv(context);
                TagEnvImpl tagEnv = new TagEnvImpl(context);

                // Start/restart scan on BT Head Unit connect
                BtScanBootstrapper.get().restartIfElapsed(
                  BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action) ? BtScanRestart.BLUETOOTH_HEADSET : BtScanRestart.BLUETOOTH_A2DP);

                StillnessDetector.get(context).setNotStill(StillnessDetector.Trigger.BT_AUTO);
                // Any exception thrown while reading extras or notifying BtAutoManager is logged
                // and swallowed, so the receiver still returns normally.
                try {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1); // also works for A2DP

                    // The default of -1 matches neither state, so a broadcast without a state
                    // extra is ignored; intermediate states such as connecting are ignored too.
                    if (state == BluetoothHeadset.STATE_CONNECTED
                            || state == BluetoothHeadset.STATE_DISCONNECTED) {
                        BluetoothDevice device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        // A connect or disconnect broadcast without a device is logged and not
                        // forwarded.
                        if (device != null) {
                            CLog.d("OsStateChangeReceiver", "Bt device " + (state == BluetoothHeadset.STATE_CONNECTED ? "connected" : "disconnected"));
                            BtAutoManager.getInstance(coreEnv, tagEnv).onConnectionStateChanged(state, device);
                        } else {
                            CLog.w("OsStateChangeReceiver", action + " null device state=" + state);
                        }
                    }
                } catch (Exception e) {
                    CLog.e("OsStateChangeReceiver", action, e);
                }
                break;

            // Any other action is only logged.
            default:
                CLog.d("OsStateChangeReceiver", "Unexpected action=" + action);
                break;
        }
    }
}
