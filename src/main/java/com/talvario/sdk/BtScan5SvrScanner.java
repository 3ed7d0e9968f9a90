/*
 * Filters the LE scan for iBeacon-style manufacturer data carrying the active, parked and inactive
 * SVR identifiers.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanFilter;

import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;

class BtScan5SvrScanner extends BtScan5Scanner {

    /**
     * Filled once in the constructor with one entry per SVR state.
     */
    private final List<byte[]> manufacturerData = new ArrayList<>();

    public BtScan5SvrScanner(CoreEnv env, CmtScanCallback callback) {
        super(env, BtScanType.SVR, callback);
        manufacturerData.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_ACTIVE));
        manufacturerData.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_PARKED));
        manufacturerData.add(TagUtils.getManufactureData(TagConstants.SVR_UUID_INACTIVE));
    }

    @Override
    public List<ScanFilter> buildScanFilters() {
        List<ScanFilter> list = new ArrayList<>();
        // With service beacons enabled the list stays empty, which makes register report success
        // without scanning.
        if (!serviceBeaconEnabled) {
            for (byte[] manufData: manufacturerData) {
                // 76 is Apple's manufacturer id, used by iBeacon advertisements
                list.add(new ScanFilter.Builder().setManufacturerData(76, manufData).build());
            }
        }
        return list;
    }

}
