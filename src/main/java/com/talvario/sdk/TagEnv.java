/*
 * Declares what tag code needs from its environment: the platform Bluetooth adapter and manager,
 * their Cmt wrappers, company UUID lookups, permission and scan-capability checks, whether service
 * beacons are enabled, and the tag components it works with. Implementations decide how each is
 * obtained.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.companion.CompanionDeviceState;

public interface TagEnv {

    BluetoothAdapter getBluetoothAdapter();

    BluetoothManager getBluetoothManager();

    CmtBluetoothManager getCmtBluetoothManager();

    CmtBluetoothAdapter getCmtBluetoothAdapter();

    byte[] getCompanyUuid(short companyId);

    short getCompanyIdFromBeacon(byte[] bytes);

    boolean hasBluetoothPermissions();

    boolean hasBluetoothPermission();

    boolean canBtScan();

    boolean isServiceBeaconEnabled();

    TagController getTagController();

    StillnessDetector getStillnessDetector();

    SvrSource getSvrTagHandler();

    BtPersistentScanState getBtPersistentScanState();

    com.talvario.sdk.companion.CompanionDeviceState getCompanionDeviceState();

}
