/*
 * Builds tag scan filters: a single service-UUID filter when service beacons are enabled,
 * otherwise one manufacturer-data filter per entry from TagController.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.talvario.sdk.bluetooth.CmtScanCallback;

import java.util.ArrayList;
import java.util.List;

class BtScan5TagScanner extends BtScan5Scanner {

    public BtScan5TagScanner(CoreEnv env, CmtScanCallback callback) {
        super(env, BtScanType.TAG, callback);
    }

    @Override
    public List<ScanFilter> buildScanFilters() {
        List<ScanFilter> list = new ArrayList<>();
        if (serviceBeaconEnabled) {
            list.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(TagConstants.DRIVEWELL_SERVICE_BEACON)).build());
        } else {
            // The list is fetched on every build, so changes take effect at the next registration.
            for (byte[] manufData: TagController.getManufactureDataList(env.getContext(), "BtScan5TagScanner")) {
                // 76 is Apple's manufacturer id, used by iBeacon advertisements
                list.add(new ScanFilter.Builder().setManufacturerData(76, manufData).build());
            }
        }
        return list;
    }

}
