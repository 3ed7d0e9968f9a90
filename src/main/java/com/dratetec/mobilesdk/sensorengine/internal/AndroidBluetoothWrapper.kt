/*
 * Tracks connected Bluetooth devices by folding ACL connect and disconnect broadcasts into a set,
 * which is shared eagerly in the given scope so it stays current from construction on.
 * observeConnectedDevices unites that set with the devices from GattDevicesLambda whenever either
 * one emits.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Build
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import app.sensor.BluetoothDeviceInfo
import app.sensor.BluetoothWrapper
import app.sensor.BroadcastFlowSource
import app.sensor.BuildMaster
import app.sensor.NamedItem
import app.sensor.PermissionChecker

internal class AndroidBluetoothWrapper(
    broadcastFlow: BroadcastFlowSource,
    internal val bluetoothManager: BluetoothManager,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    scope: CoroutineScope
) : BluetoothWrapper {

    /**
     * runningFold emits the empty set first, then one set per broadcast; a replay of 1 gives each
     * new subscriber the latest set.
     */
    private val connectedDevices =
        broadcastFlow.listen(
            BluetoothDevice.ACTION_ACL_CONNECTED,
            BluetoothDevice.ACTION_ACL_DISCONNECTED
        )
            .runningFold(setOf<NamedItem>()) { previous, next ->
                val device = if (Build.VERSION.SDK_INT >= 33) {
                    next.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java
                    )
                } else {
                    next.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                }
                if (device != null) {
                    when (next.action) {
                        BluetoothDevice.ACTION_ACL_CONNECTED -> previous + BluetoothDeviceInfo(
                            device
                        )
                        // Removes every entry whose getLabel() equals the disconnected device's
                        // address.
                        BluetoothDevice.ACTION_ACL_DISCONNECTED -> previous.filter { it.getLabel() != device.address }
                            .toSet()
                        else -> previous
                    }
                } else {
                    // A broadcast without a device leaves the set unchanged.
                    previous
                }
            }
            .shareIn(scope, SharingStarted.Eagerly, 1)

    override fun observeConnectedDevices(interval: Long): Flow<Set<NamedItem>> =
        combine(
            connectedDevices,
            if (!buildMaster.isAtLeastS() || permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                flow<Set<NamedItem>> { GattDevicesLambda(this@AndroidBluetoothWrapper, interval)(this) }
            } else {
                // combine waits for a first value from both flows, so this single empty set lets
                // broadcast updates through.
                flowOf(setOf())
            }
        ) { connectedFromBroadcast, discoverable ->
            connectedFromBroadcast + discoverable
        }
}
