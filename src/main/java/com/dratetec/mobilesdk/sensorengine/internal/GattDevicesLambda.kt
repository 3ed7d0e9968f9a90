/*
 * Supplies a flow builder body that polls the Bluetooth manager for GATT-connected devices and
 * emits each snapshot as a set, falling back to an empty set with a debug log when no adapter
 * exists.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.bluetooth.BluetoothProfile
import app.sensor.BluetoothDeviceInfo
import app.sensor.LogDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class GattDevicesLambda(
  private val bluetoothWrapper: AndroidBluetoothWrapper,
  private val delayMillis: Long
) : suspend (FlowCollector<Set<BluetoothDeviceInfo>>) -> Unit {

  // Polls the connected GATT devices and emits them after every delay
  override suspend fun invoke(flowCollector: FlowCollector<Set<BluetoothDeviceInfo>>) {
    // Never exits on its own; cancelling the collecting coroutine at emit or delay is what ends
    // it.
    while (true) {
      val devices = if (bluetoothWrapper.bluetoothManager.adapter != null) {
        bluetoothWrapper.bluetoothManager
          .getConnectedDevices(BluetoothProfile.GATT)
          .map { BluetoothDeviceInfo(it) }
          .toSet()
      } else {
        LogDispatcher.instance.logDebug(
          AndroidBluetoothWrapper::class.java.simpleName,
          "No bluetooth support on this device",
          emptyMap(),
          null
        )
        emptySet()
      }

      flowCollector.emit(devices)
      delay(delayMillis)
    }
  }
}
