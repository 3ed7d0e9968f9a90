package com.talvario.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.companion.CompanionDeviceState
import com.talvario.sdk.util.TagUtils

class TagEnvImpl(private val context: Context) : TagEnv {
    /**
     * Each access looks the instance up again from the context, and none of them are cached here.
     */
    override val svrTagHandler: SvrSource get() = SvrSource.get(context)
    override val tagController: TagController get() = TagController.get(context)
    override val stillnessDetector: StillnessDetector get() = StillnessDetector.get(context)
    override val companionDeviceState get() = CompanionDeviceState.get(context)

    /**
     * While a companion device is active or persistent scanning is enabled, only the connect
     * permission is required; otherwise TagUtils decides.
     */
    override fun canBtScan() = when {
        companionDeviceState.isCompanionDeviceActive || btPersistentScanState.isBtPersistentScanEnabled -> CmtBluetoothProvider.hasBluetoothConnectPermission(context)
        else -> TagUtils.canBtScan(context)
    }

    override fun hasBluetoothPermissions() = TagUtils.hasTagBluetoothPermissions(context)

    override val cmtBluetoothManager get() = TagUtils.getCmtBluetoothManager(context)
    override val bluetoothManager get() = TagUtils.getManager(context)
    override val cmtBluetoothAdapter get() = TagUtils.getCmtBluetoothAdapter(context)
    override val bluetoothAdapter get() = TagUtils.getAdapter(context)
    override fun isServiceBeaconEnabled() = TagUtils.isServiceBeaconEnabled(context)
    override val btPersistentScanState get() = BtPersistentScanState.get()

    /**
     * From Android 12 (S) onward, scanning and connecting are separate runtime permissions and
     * both must be granted; older versions check BLUETOOTH_ADMIN.
     */
    override fun hasBluetoothPermission() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    override fun getCompanyUuid(companyId: Short): ByteArray = TagUtils.getCompanyUuid(companyId)
    override fun getCompanyIdFromBeacon(uuid: ByteArray): Short = TagUtils.getCompanyIdFromBeacon(uuid)
}
