/*
 * Supplies tag and Bluetooth environment services by delegating to singletons obtained from the
 * stored Context and to TagUtils. Most getters only forward. The logic is in two places: canBtScan
 * picks a permission check from companion-device and persistent-scan state, and
 * hasBluetoothPermission checks different runtime permissions depending on the Android version.
 */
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
    override fun getSvrTagHandler(): SvrSource = SvrSource.get(context)
    override fun getTagController(): TagController = TagController.get(context)
    override fun getStillnessDetector(): StillnessDetector = StillnessDetector.get(context)
    override fun getCompanionDeviceState(): CompanionDeviceState = CompanionDeviceState.get(context)

    /**
     * When a companion device is active or persistent scanning is enabled, only the Bluetooth
     * connect permission check decides; otherwise TagUtils.canBtScan decides.
     */
    override fun canBtScan() = when {
        getCompanionDeviceState().isCompanionDeviceActive() || getBtPersistentScanState().isBtPersistentScanEnabled -> CmtBluetoothProvider.hasBluetoothConnectPermission(context)
        else -> TagUtils.canBtScan(context)
    }

    override fun hasBluetoothPermissions() = TagUtils.hasTagBluetoothPermissions(context)

    override fun getCmtBluetoothManager() = TagUtils.getCmtBluetoothManager(context)
    override fun getBluetoothManager() = TagUtils.getManager(context)
    override fun getCmtBluetoothAdapter() = TagUtils.getCmtBluetoothAdapter(context)
    override fun getBluetoothAdapter() = TagUtils.getAdapter(context)
    override fun isServiceBeaconEnabled() = TagUtils.isServiceBeaconEnabled(context)
    override fun getBtPersistentScanState(): BtPersistentScanState = BtPersistentScanState.get()

    /**
     * Below Android 12 (API level S), only BLUETOOTH_ADMIN is checked. From S on, both
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted, so scan granted with connect denied
     * returns false.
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
