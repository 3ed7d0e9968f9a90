package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.BluetoothDataPointTransform
import com.dratetec.mobilesdk.sensorengine.internal.BluetoothRepeatCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * The Bluetooth collector: the connected devices, polled and repeated as the configuration says, as BluetoothData.
 */
class LatestBluetoothFlow(
    private val bluetoothWrapper: BluetoothWrapper,
    val timeProvider: TimeProvider2,
    val bluetoothDeviceClasses: NameLookup,
) : BaseCollector<BluetoothConfiguration>() {

    override fun createDataFlow(state: BluetoothConfiguration): Flow<BaseData> {
        val repeater = BluetoothRepeatCollector(state)
        val devices = bluetoothWrapper.observeConnectedDevices(state.pollIntervalMillis)
            .transformLatest { with(repeater) { repeatAsNeeded(it) } }
        return flow<BluetoothData> { BluetoothDataPointTransform(devices, this@LatestBluetoothFlow).collectInto(this) }
    }
}
